/*
 * Post summary with no JSON parsing, built entirely through setters. getFname, getReplies, getTime
 * and getTitle turn a null field into an empty string. The alias getters at the end return raw
 * fields, so getDateline can return null where getTime gives an empty string.
 */
package com.quavalia.bydfans.mine.bean;

public class BbsSimplePostBean {
	private String summary;//摘要
	private int portrait;
	private String title;
	private String contentPrew;
	private String author;// 作者
	private String fname; // 版块名称
	private String sectionId;//版块id
	private String postId;
	private String isNotice;// 是否公告
	private String isHot;// 是否热帖
	private String isVote;// 是否投票
	private String isTop;// 是否置顶
	private String isHtml;// 是否为HTML
	private String views;// 查看次数
	private String replies;// 回复次数
	private String time;// 回复时间(有可能为 空)
	private String forumName;//论坛名称
	private String pictureUrl;//论坛封面图片地址
	private String subtitle;//副标题
	private String isDigest;//是否加精
	private String avatarUrl;//发帖人头像地址

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setIsHtml(String isHtml) {
		this.isHtml = isHtml;
	}

	/** 论坛封面图片地址 */
	public String getPictureUrl() {
		return pictureUrl;
	}

	/** 论坛封面图片地址 */
	public void setPictureUrl(String portrait) {
		// Sets pictureUrl, not the int portrait field, whatever the parameter is called.
		this.pictureUrl = portrait;
	}

	/** 论坛名称 */
	public String getForumName() {
		return this.forumName;
	}

	/** 是否公告 */
	public void setIsNotice(String isNotice) {
		this.isNotice = isNotice;
	}

	/** 版块名称 */
	public String getFname() {
		// Null becomes an empty string, so callers can display or concatenate the value without a
		// check.
		return this.fname != null ? this.fname : "";
	}

	/** 是否热帖 */
	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	/** 回复次数 */
	public String getReplies() {
		return this.replies != null ? this.replies : "";
	}

	/** 是否投票 */
	public void setIsVote(String isVote) {
		this.isVote = isVote;
	}


	/** 回复时间(有可能为 空) */
	public String getTime() {
		return this.time != null ? this.time : "";
	}

	/** 是否置顶 */
	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	/** 标题 */
	public String getTitle() {
		return this.title != null ? this.title : "";
	}

	/** 论坛名称 */
	public void setForumName(String name) {
		this.forumName = name;
	}

	/** 版块名称 */
	public void setFname(String fname) {
		this.fname = fname;
	}

	/** 查看次数 */
	public void setViews(String views) {
		this.views = views;
	}

	/** 回复次数 */
	public void setReplies(String replies) {
		this.replies = replies;
	}

	/** 回复时间(有可能为 空) */
	public void setTime(String time) {
		this.time = time;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	/** 标题 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setContentPrew(String contentPrew) {
		this.contentPrew = contentPrew;
	}

	@Override
	public String toString() {
		// Leaves out summary, subtitle, forumName, pictureUrl and avatarUrl.
		return "BBSSimplePostBean [portrait=" + portrait + ", title=" + title
				+ ", contentPrew=" + contentPrew + ", fname=" + fname
				+ ", sectionId=" + sectionId + ", postId=" + postId
				+ ", isNotice=" + isNotice + ", isHot=" + isHot + ", isVote="
				+ isVote + ", isTop=" + isTop + ", isHtml=" + isHtml
				+ ", views=" + views + ", replies=" + replies + ", time="
				+ time + ", author=" + author + ", isDigest=" + isDigest + "]";
	}

	// Names the recently-viewed rows are read by.
	public String getAuthor() {
		return author;
	}

	/** 作者 */
	public void setAuthor(String author) {
		this.author = author;
	}

	public String getNewsId() {
		return postId;
	}

	public String getForumId() {
		return sectionId;
	}

	public String getDateline() {
		// Raw time, null when never set, unlike getTime.
		return time;
	}

	public String getImageUrl() {
		// Same field as getPictureUrl.
		return pictureUrl;
	}
}
