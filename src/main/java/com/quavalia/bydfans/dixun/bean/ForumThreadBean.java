/*
 * Holds one forum thread row parsed from a JSON object. init, which overrides the ResponseParser
 * hook, copies each known key into a field through its setter. Missing keys do not cause failures:
 * optString yields an empty string and optBoolean yields false.
 */
package com.quavalia.bydfans.dixun.bean;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛帖子
 * 
 */
public class ForumThreadBean extends ResponseParser{

	private static final long serialVersionUID = 1L;
	private String threadId;
	private String subject;// 标题
	private String postAvatar;// 发帖人头像
	private String postMessage;// 回帖内容最后一条的内容
	private String dateline;// 发布时间戳
	private String forumDetailUrl;// 内容详情地址
	private String vote;// 投票标记
	private String top;// 置顶标记
	private String authorName;// 发帖人
	private String postId;// 最后一条回帖人Id
	private String postUid;// 发帖人Id
	private String type;// 跳转界面类型

	private String shareIcon;// 分享图标
	private boolean newFlag;// 帖子是否有更新
	private String postName;// 最后一条回帖人用户名
	/**列表页中一页的个数**/
	public String numPerPage;

	@Override
	protected void init(JSONObject paramJsonObject) throws JSONException {
		// Some JSON keys differ from the field names: "tid" fills threadId, "id" fills postId, and
		// "isVote", "isTop" and "isNew" fill vote, top and newFlag.
		setThreadId(paramJsonObject.optString("tid"));
		setSubject(paramJsonObject.optString("subject"));
		setPostAvatar(paramJsonObject.optString("postAvatar"));
		setPostMessage(paramJsonObject.optString("postMessage"));
		setDateline(paramJsonObject.optString("dateline"));
		setForumDetailUrl(paramJsonObject.optString("forumDetailUrl"));
		setVote(paramJsonObject.optString("isVote"));
		setTop(paramJsonObject.optString("isTop"));
		setAuthorName(paramJsonObject.optString("authorName"));
		setPostId(paramJsonObject.optString("id"));
		setPostUid(paramJsonObject.optString("postUid"));
		// Read as a boolean; a missing or unconvertible value leaves newFlag false.
		setNewFlag(paramJsonObject.optBoolean("isNew"));
		setType(paramJsonObject.optString("type"));
		setShareIcon(paramJsonObject.optString("shareIcon"));
		setPostName(paramJsonObject.optString("postName"));
		// numPerPage is public and set on every parsed row, so each item carries its own copy of
		// the page size sent with it.
		setNumPerPage(paramJsonObject.optString("numPerPage"));
	}
	
	public void setNumPerPage(String numPerPage) {
		this.numPerPage = numPerPage;
	}
	
	public String getPostName() {
		return postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public void setNewFlag(boolean newFlag) {
		this.newFlag = newFlag;
	}

	public String getThreadId() {
		return threadId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getPostAvatar() {
		return postAvatar;
	}

	public void setPostAvatar(String postAvatar) {
		this.postAvatar = postAvatar;
	}

	public String getPostMessage() {
		return postMessage;
	}

	public void setPostMessage(String postMessage) {
		this.postMessage = postMessage;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getForumDetailUrl() {
		return forumDetailUrl;
	}

	public void setForumDetailUrl(String forumDetailUrl) {
		this.forumDetailUrl = forumDetailUrl;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getPostUid() {
		return postUid;
	}

	public void setPostUid(String postUid) {
		this.postUid = postUid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShareIcon() {
		return shareIcon;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}
}
