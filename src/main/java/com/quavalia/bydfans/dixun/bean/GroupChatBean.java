/*
 * Holds one group-chat message together with the sender's and the group's details, all as strings.
 * Setters store values as given. Each getDecrypted method passes one field through
 * StringCipher.encryptString with the current user's key from TApplication.userInfo and returns
 * the result without changing the field.
 */
package com.quavalia.bydfans.dixun.bean;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.StringCipher;

/**
 * 群聊信息
 *
 */
public class GroupChatBean {
    // id
    private String messageId;

    // 聊天信息类型
    private String messageType;

    // 发送对象id
    private String chatObjectId;

    // 发送对象用户名
    private String chatObjectUsername;

    // 发送对象迪讯号
    private String chatObjectDixunNum;

    // 发送对象昵称
    private String chatObjectNick;

    // 发送对象备注
    private String noteName;

    // 发送对象头像
    private String chatObjectPortrait;

    // 群聊组id
    private String chatGroupId;

    // 群聊组名称
    private String chatGroupName;

    // 群聊头像
    private String chatGroupPortrait;

    // 聊天内容
    private String chatMessage;

    // 拓展字段
    private String chatObjectExtra;

    // 拓展字段
    private String chatObjectNote;

    // 是否我的消息
    private String mine;

    // 是否已阅读
    private String read;

    // 发送状态
    private String sendStatus;

    // 信息发送时间
    private String sendTime;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setChatObjectId(String chatObjectId) {
        this.chatObjectId = chatObjectId;
    }

    public String getChatObjectUsername() {
        return chatObjectUsername;
    }

    public void setChatObjectUsername(String chatObjectUsername) {
        this.chatObjectUsername = chatObjectUsername;
    }

    public void setChatObjectDixunNum(String chatObjectDixunNum) {
        this.chatObjectDixunNum = chatObjectDixunNum;
    }

    public void setChatObjectExtra(String chatObjectExtra) {
        this.chatObjectExtra = chatObjectExtra;
    }

    public void setChatObjectNote(String chatObjectNote) {
        this.chatObjectNote = chatObjectNote;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public void setChatObjectNick(String chatObjectNick) {
        this.chatObjectNick = chatObjectNick;
    }

    public void setChatObjectPortrait(String chatObjectPortrait) {
        this.chatObjectPortrait = chatObjectPortrait;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public void setChatGroupName(String chatGroupName) {
        this.chatGroupName = chatGroupName;
    }

    public void setChatGroupPortrait(String chatGroupPortrait) {
        this.chatGroupPortrait = chatGroupPortrait;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    public String getMine() {
        return mine;
    }

    public void setMine(String mine) {
        this.mine = mine;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String send_time) {
        this.sendTime = send_time;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String send_status) {
        this.sendStatus = send_status;
    }

    @Override
    public String toString() {
        // messageId has no setter in this class, and chatObjectExtra and chatObjectNote are not
        // included in the output.
        return "GroupChatBean [id=" + messageId + ", message_Type="
                + messageType + ", chat_Object_Id=" + chatObjectId
                + ", chat_Object_Username=" + chatObjectUsername
                + ", chat_Object_DixunNum=" + chatObjectDixunNum
                + ", chat_Object_Nick=" + chatObjectNick + ", noteName="
                + noteName + ", chat_Object_Portrait=" + chatObjectPortrait
                + ", chat_Group_Id=" + chatGroupId + ", chat_Group_Name="
                + chatGroupName + ", chat_Group_Portrait=" + chatGroupPortrait
                + ", chat_Message=" + chatMessage + ", isMine=" + mine
                + ", isRead=" + read + ", send_status=" + sendStatus
                + ", send_time=" + sendTime + "]";
    }

    /*
     * 加解密属性
     */
    public String getDecryptedChatObjectExtra() {
        // The key is fetched on every call, so TApplication.userInfo must be non-null, and a
        // change of user key changes the output for the same stored field.
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), chatObjectExtra);
    }

    public String getDecryptedChatObjectId() {
        // chatObjectId has no plain getter; it can be read only through this method.
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), chatObjectId);
    }

    public String getDecryptedChatObjectUsername() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), chatObjectUsername);
    }

    public String getDecryptedChatObjectNick() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), chatObjectNick);
    }

    public String getDecryptedNoteName() {
        // noteName is the sender's remark, and this method is its only reader.
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), noteName);
    }

    public String getDecryptedChatObjectPortrait() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), chatObjectPortrait);
    }

    public String getDecryptedChatGroupName() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), chatGroupName);
    }

    public String getDecryptedChatGroupPortrait() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), chatGroupPortrait);
    }

    public String getDecryptedChatMessage() {
        // The message body has no plain getter; callers get only the encryptString output of it.
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), chatMessage);
    }

    public String getDecryptedChatObjectDixunNum() {
        // chatObjectDixunNum likewise has only its setter and this method.
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), chatObjectDixunNum);
    }
}
