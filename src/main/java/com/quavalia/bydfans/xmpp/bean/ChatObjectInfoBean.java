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
	// The chat target is read under the names of the screens that set it: the chat id is the
	// friend's account id or the team id, nick the shown name, note the remark name, the status
	// slot a group's member count and the pinyin slot its saved flag.
	private String signature;
	private String owner;
	private String extension;

	public String getChatId() {
		return chatObjectId;
	}

	public void setChatId(String chatId) {
		this.chatObjectId = chatId;
	}

	public String getId() {
		return chatObjectId;
	}

	public String getUserId() {
		return chatObjectId;
	}

	public String getGroupId() {
		return chatObjectId;
	}

	public String getCurrentChatId() {
		return chatObjectId;
	}

	public String getCurrentUser() {
		return chatObjectId;
	}

	public String getAccount() {
		return chatObjectId;
	}

	public void setAccount(String account) {
		this.chatObjectId = account;
	}

	public String getName() {
		return nick;
	}

	public void setName(String name) {
		this.nick = name;
	}

	public String getNickName() {
		return nick;
	}

	public String getGroupName() {
		return nick;
	}

	public void setGroupName(String groupName) {
		this.nick = groupName;
	}

	public String getChatObjectName() {
		return nick;
	}

	/** The remark name when there is one, else the nick. */
	public String getDisplayName() {
		return note != null && note.length() > 0 ? note : nick;
	}

	public String getRemarkName() {
		return note;
	}

	public void setRemarkName(String remarkName) {
		this.note = remarkName;
	}

	public String getUsername() {
		return chatObjectUsername;
	}

	public String getUserName() {
		return chatObjectUsername;
	}

	public void setUsername(String username) {
		this.chatObjectUsername = username;
	}

	public String getNumber() {
		return dixunNumber;
	}

	public String getDixunNum() {
		return dixunNumber;
	}

	public String getUserNumber() {
		return dixunNumber;
	}

	public String getAlias() {
		return chatType;
	}

	public String getPortraitUrl() {
		return portrait;
	}

	public String getGroupPortrait() {
		return portrait;
	}

	public void setIcon(String icon) {
		this.portrait = icon;
	}

	public void setGroupImage(String groupImage) {
		this.portrait = groupImage;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/** The member count of a group, as text (kept in the status slot, as ChatObjectStore saves it). */
	public String getMemberCount() {
		return chatObjectStatus;
	}

	public void setMembers(String members) {
		this.chatObjectStatus = members;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getExtension() {
		return extension;
	}

	/** A team's extension JSON: its "isSave" flag and "portrait" fill those fields. */
	public void setExtension(String extension) {
		this.extension = extension;
		try {
			org.json.JSONObject json = new org.json.JSONObject(extension);
			pinyin = json.optString("isSave", pinyin);
			if (portrait == null || portrait.length() == 0) {
				portrait = json.optString("portrait", portrait);
			}
		} catch (Exception e) {
			// not JSON: kept as it is
		}
	}

	/** "1" when the group is saved in the user's list (kept in the pinyin slot, as ChatObjectStore saves it). */
	public String getIsSave() {
		return pinyin;
	}

	public String getSaveFlag() {
		return pinyin;
	}

	public void setIsSave(String isSave) {
		this.pinyin = isSave;
	}
}
