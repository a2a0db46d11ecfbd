/*
 * Plain holder with no logic: values go in through setters and come out through getters, and
 * setIntroRead and setPriority both write the one introRead field.
 */
package com.quavalia.bydfans.commentbase.model;

/**
 * 车主通知消息。CarOwnerApi 以通知的字段名写入，MessageAdapter 以另一组名字读出：sendTime 为 time，
 * message 为 content，sendType 为 noticeType，id 为 noticeId，priority 为 introRead（介绍是否已处理），
 * attachments 为 imageNames。
 */
public class MessageBean {
	private String time;
	private String content;
	/**
	 * readStatus and read are separate fields, and nothing here keeps them in step.
	 */
	private int readStatus;
	private boolean read;
	private int noticeType;
	private String noticeId;
	private String introContent;
	private String userId;
	private int introRead;
	/**
	 * The array is stored and returned as the same reference, so a caller's change to it shows
	 * through getAttachments.
	 */
	private String[] imageNames;

	public void setTime(String time) {
		this.time = time;
	}

	public String getSendTime() {
		return time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMessage() {
		return content;
	}

	public int getReadStatus() {
		return readStatus;
	}

	/**
	 * Takes an Integer and unboxes it into the int field, so a null argument throws
	 * NullPointerException.
	 */
	public void setReadStatus(Integer readStatus) {
		this.readStatus = readStatus;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	/**
	 * Unboxes like setReadStatus, so null throws NullPointerException.
	 */
	public void setNoticeType(Integer noticeType) {
		this.noticeType = noticeType;
	}

	public int getSendType() {
		return noticeType;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getId() {
		return noticeId;
	}

	public void setIntroContent(String introContent) {
		this.introContent = introContent;
	}

	public String getIntroContent() {
		return introContent;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Unboxes like setReadStatus, so null throws NullPointerException; setPriority takes a plain
	 * int instead.
	 */
	public void setIntroRead(Integer introRead) {
		this.introRead = introRead;
	}

	public int getPriority() {
		return introRead;
	}

	public void setPriority(int priority) {
		this.introRead = priority;
	}

	public void setImageNames(String[] imageNames) {
		this.imageNames = imageNames;
	}

	public String[] getAttachments() {
		return imageNames;
	}
}
