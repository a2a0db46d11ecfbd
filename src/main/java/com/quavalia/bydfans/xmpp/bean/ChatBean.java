package com.quavalia.bydfans.xmpp.bean;

import com.quavalia.bydfans.util.StringCipher;
import com.quavalia.bydfans.configs.TApplication;

public class ChatBean {
	
	public static String STATUS_ONE = "1";
	public static String STATUS_TWO = "2";

	private String chatId;				//消息id

	private String portrait;			//头像
	
	private String chatObjectNick;		//聊天对象昵称
	private String chatObjectId;		//聊天对象id
	private String chatObjectUsername;	//聊天对象用户名
	private String chatObjectDixunNum;	//聊天对象帝迅号
	private String chatMessage;			//聊天内容
	private String messageType;			//消息类型
	
	private String chatMessageEncrypted;
	
	private String isMine;
	private String isRead;
	private String sendStatus;
	private String sendTime;
	private String messageSource;

	/**
	 * @param portrait the portrait to set
	 */
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
	/**
	 * @param chatObjectDixunNum the chatObjectDixunNum to set
	 */
	public void setChatObjectDixunNum(String chatObjectDixunNum) {
		this.chatObjectDixunNum = chatObjectDixunNum;
	}

	/**
	 * @return the messageSource
	 */
	public String getMessageSource() {
		return messageSource;
	}
	/**
	 * @param messageSource the messageSource to set
	 */
	public void setMessageSource(String messageSource) {
		this.messageSource = messageSource;
	}
	
	/**
	 * @return the sendStatus
	 */
	public String getSendStatus() {
		return sendStatus;
	}
	/**
	 * @param sendStatus the sendStatus to set
	 */
	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}
	
	/**
	 * @param chatObjectNick the chatObjectNick to set
	 */
	public void setChatObjectNick(String chatObjectNick) {
		this.chatObjectNick = chatObjectNick;
	}
	public String getChatObjectId() {
		return chatObjectId;
	}
	public void setChatObjectId(String chatObjectId) {
		this.chatObjectId = chatObjectId;
	}
	/**
	 * @param chatObjectUsername the chatObjectUsername to set
	 */
	public void setChatObjectUsername(String chatObjectUsername) {
		this.chatObjectUsername = chatObjectUsername;
	}

	/**
	 * @param chatMessage the chatMessage to set
	 */
	public void setChatMessage(String chatMessage) {
		this.chatMessage = chatMessage;
	}
	public void setChatMessageEncrypted(String chatMessageEncrypted) {
		this.chatMessageEncrypted = chatMessageEncrypted;
	}

	/**
	 * @return the messageType
	 */
	public String getMessageType() {
		return messageType;
	}

	/**
	 * @param messageType the messageType to set
	 */
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	

	/**
	 * @param isMine the isMine to set
	 */
	public void setIsMine(String isMine) {
		this.isMine = isMine;
	}

	/**
	 * @param isRead the isRead to set
	 */
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	/**
	 * @param sendTime the sendTime to set
	 */
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * @return the isMine
	 */
	public String getIsMine() {
		return isMine;
	}

	/**
	 * @return the isRead
	 */
	public String getIsRead() {
		return isRead;
	}

	/**
	 * @return the sendTime
	 */
	public String getSendTime() {
		return sendTime;
	}
	/**
	 * 获取已加密聊天内容
	 * @return
     */
	public String getDecryptedChatMessageEncrypted(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),chatMessageEncrypted);
	}

	public String getDecryptedPortrait(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),portrait);
	}
	public String getDecryptedChatObjectNick(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),chatObjectNick);
	}
	public String getDecryptedChatObjectUsername(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),chatObjectUsername);
	}
	public String getDecryptedChatMessage(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),chatMessage);
	}
	public String getDecryptedChatObjectDixunNum(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),chatObjectDixunNum);
	}

	@Override
	public String toString() {
		return "ChatBean [id=" + chatId + ", portrait=" + portrait
				+ ", chat_Object_Nick=" + chatObjectNick + ", chat_Object_Id="
				+ chatObjectId + ", chat_Object_Username="
				+ chatObjectUsername + ", chat_Object_DixunNum="
				+ chatObjectDixunNum + ", chat_Message=" + chatMessage
				+ ", message_Type=" + messageType + ", isMine=" + isMine
				+ ", isRead=" + isRead + ", send_status=" + sendStatus
				+ ", send_time=" + sendTime + ", message_source=" + messageSource
				+ "]";
	}
	

}
