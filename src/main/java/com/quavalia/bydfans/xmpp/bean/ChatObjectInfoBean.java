package com.quavalia.bydfans.xmpp.bean;

public class ChatObjectInfoBean {
	private String chatObjectStatus;

	public String getChatObjectStatus() {
		return chatObjectStatus;
	}

	public void setChatObjectStatus(String chatObjectStatus) {
		this.chatObjectStatus = chatObjectStatus;
	}

	private String pinyin;

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	private String chatType;

	public String getChatType() {
		return chatType;
	}

	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	@Override
	public String toString() {
		return "ChatObjectInfoBean [chat_Object_Username="
				+ chatObjectUsername + ", chat_Object_DixunNumber="
				+ dixunNumber + ", chat_Object_Nick=" + nick
				+ ", chat_Object_Note=" + note + ", portrait=" + portrait
				+ ", chat_Object_Id=" + chatObjectId + ", chat_Type=" + chatType
				+ "]";
	}

	private String chatObjectId;
	private String chatObjectRemark;

	public void setChatObjectRemark(String chatObjectRemark) {
		this.chatObjectRemark = chatObjectRemark;
	}

	public void setHeadPinyin(String headPinyin) {
		this.headPinyin = headPinyin;
	}

	private String headPinyin;

	public String getDixunNumber() {
		return dixunNumber;
	}

	public void setDixunNumber(String dixunNumber) {
		this.dixunNumber = dixunNumber;
	}

	public String getChatObjectUsername() {
		return chatObjectUsername;
	}

	public void setChatObjectUsername(String chatObjectUsername) {
		this.chatObjectUsername = chatObjectUsername;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getChatObjectId() {
		return chatObjectId;
	}

	public void setChatObjectId(String chatObjectId) {
		this.chatObjectId = chatObjectId;
	}

	private String dixunNumber; // 帝迅号
	private String chatObjectUsername; // 用户名
	private String nick; // 昵称
	private String note; // 备注名
	private String portrait;
}
