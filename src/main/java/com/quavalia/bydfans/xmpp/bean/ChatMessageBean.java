/*
 * Holds one chat message parsed from a JSON payload: init, the ResponseParser hook, copies a fixed
 * set of keys into string fields, which the getters and setters then expose. Fields that init does
 * not read, namely messageId, chatId, extraText and groupExtra, stay null until a caller sets them
 * directly.
 */
package com.quavalia.bydfans.xmpp.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class ChatMessageBean extends ResponseParser {
	
	private static final long serialVersionUID = 1L;
	private String messageId;
	private String chatId;
	private String extraText;
	private String nick;
	private String portraitUrl;
	private String displayNick;
	private String groupExtra;
	private String content;
	
	/**
	 * body and content come from two separate keys, m_body and m_content, and are never merged or
	 * derived from each other.
	 */
	private String body;
	
	private String messageType;
	private String dixunNum;
	private String groupName;
	private String groupPortrait;
	private String members;
	private String isLetv;
	
	/**
	 * Filled from the shareType key, which, unlike the m_-prefixed message keys, carries no
	 * prefix.
	 */
	private String shareType;

	@Override
	protected void init(JSONObject json) throws JSONException {

		// optString returns an empty string for a missing key, so every field set in init is
		// non-null afterwards, even when the payload is empty.
		this.setNick(json.optString("m_nick"));
		this.setPortraitUrl(json.optString("m_portrait"));
		// The same m_nick value feeds both nick and displayNick. Changing one later through its
		// setter does not touch the other.
		this.setDisplayNick(json.optString("m_nick"));
		this.setContent(json.optString("m_content"));
		this.setBody(json.optString("m_body"));
		this.setMessageType(json.optString("m_type"));

		// The group fields members, group_name, group_portrait and dixun_num are stored as raw
		// strings. The member list is not parsed here.
		this.setMembers(json.optString("members"));
		this.setGroupName(json.optString("group_name"));
		this.setGroupPortrait(json.optString("group_portrait"));
		this.setDixunNum(json.optString("dixun_num"));
		
		// Only these two keys carry explicit defaults. A missing m_is_letv becomes "0" instead of
		// the empty string, and a missing shareType becomes the empty string.
		this.setIsLetv(json.optString("m_is_letv", "0"));
		this.setShareType(json.optString("shareType", ""));
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getIsLetv() {
		return isLetv;
	}

	public void setIsLetv(String isLetv) {
		this.isLetv = isLetv;
	}

	public String getDixunNum() {
		return dixunNum;
	}

	public void setDixunNum(String dixunNum) {
		this.dixunNum = dixunNum;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupPortrait() {
		return groupPortrait;
	}

	public void setGroupPortrait(String groupPortrait) {
		this.groupPortrait = groupPortrait;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	public String getNick() {
		return nick;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getDisplayNick() {
		return displayNick;
	}

	public String getGroupExtra() {
		return groupExtra;
	}


	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getContent() {
		return content;
	}


	public void setDisplayNick(String displayNick) {
		this.displayNick = displayNick;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setGroupExtra(String groupExtra) {
		this.groupExtra = groupExtra;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
}
