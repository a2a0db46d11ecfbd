/*
 * Forum thread parsed from one JSON object. init copies eighteen keys into string fields through
 * their setters, so every field holds text, or an empty string when its key is absent. Numeric
 * JSON values arrive in string form; for example, replies 5 becomes "5". Eight fields have
 * getters; the rest can only be written here.
 */
package com.quavalia.bydfans.mine.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class BbsThreadBean extends ResponseParser {
	private static final long serialVersionUID = 1L;

	private String fid;
	private String author;
	private String replies;
	private String views;
	private String subject;
	private String posttableId;
	private String digest;
	private String attachment;
	private String dateline;
	private String tid;
	private String allMessage;
	private String isAnnouncement; // 是否是公告
	private String special;
	private String displayOrder;//是否置顶
	private String isHtml; // 是否是html
	private String heats; // 是否是热帖
	private String forumDetailUrl; // 论坛详情网页地址
	private String shareIcon;//分享的图标地址

	public BbsThreadBean() {
	}

	@Override
	protected void init(JSONObject jsonObject) throws JSONException {
		// No field depends on another, so the order of these calls does not matter.
		setFid(jsonObject.optString("fid"));
		setAuthor(jsonObject.optString("author"));
		setReplies(jsonObject.optString("replies"));
		setViews(jsonObject.optString("views"));
		setSubject(jsonObject.optString("subject"));
		// The key is lowercase posttableid, and displayorder below is lowercase too; the other
		// keys match their field names exactly.
		setPosttableId(jsonObject.optString("posttableid"));
		setDigest(jsonObject.optString("digest"));
		setAttachment(jsonObject.optString("attachment"));
		setDateline(jsonObject.optString("dateline"));
		setTid(jsonObject.optString("tid"));
		setAllMessage(jsonObject.optString("allMessage"));
		setIsAnnouncement(jsonObject.optString("isAnnouncement"));
		setDisplayOrder(jsonObject.optString("displayorder"));
		setSpecial(jsonObject.optString("special"));
		// heats and isHtml stay as text, with no boolean conversion.
		setHeats(jsonObject.optString("heats"));
		setIsHtml(jsonObject.optString("isHtml"));
		setForumDetailUrl(jsonObject.optString("forumDetailUrl"));
		setShareIcon(jsonObject.optString("shareIcon"));
	}

	/** 文本内容 */
	public void setAllMessage(String allMessage) {
		this.allMessage = allMessage;
	}

	public String getShareIcon() {
		return shareIcon;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}

	/** 获取论坛详情网页地址 */
	public String getForumDetailUrl() {
		return forumDetailUrl;
	}

	public void setForumDetailUrl(String forumDetailUrl) {
		this.forumDetailUrl = forumDetailUrl;
	}

	/** 是否是公告 */
	public void setIsAnnouncement(String isAnnouncement) {
		this.isAnnouncement = isAnnouncement;
	}

	/** 是否是热帖 */
	public void setHeats(String heats) {
		this.heats = heats;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	/** 是否置顶 */
	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}

	/** 是否是html */
	public void setIsHtml(String isHtml) {
		this.isHtml = isHtml;
	}

	/** 分区ID */
	public void setFid(String fid) {
		this.fid = fid;
	}

	/** 分区ID */
	public String getFid() {
		return this.fid;
	}

	/** 用户名 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/** 回复数量 */
	public String getReplies() {
		return this.replies;
	}

	/** 回复数量 */
	public void setReplies(String replies) {
		this.replies = replies;
	}

	/** 浏览数量 */
	public void setViews(String views) {
		this.views = views;
	}

	/** 标题 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/** 标题 */
	public String getSubject() {
		return this.subject;
	}

	/** 表ID */
	public void setPosttableId(String posttableId) {
		this.posttableId = posttableId;
	}

	/** 精华帖 */
	public void setDigest(String digest) {
		this.digest = digest;
	}

	/** 是否有附件 */
	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	/** 是否有附件 */
	public String getAttachment() {
		return this.attachment;
	}

	/** 创建时间 */
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	/** 创建时间 */
	public String getDateline() {
		return this.dateline;
	}

	/** 主题id */
	public void setTid(String tid) {
		this.tid = tid;
	}

	/** 主题id */
	public String getTid() {
		return this.tid;
	}

}
