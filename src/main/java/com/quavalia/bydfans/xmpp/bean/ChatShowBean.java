/*
 * Holds one row for a chat or contact list screen: message text and type, sender names, read and
 * send state, and a view type derived from the message type. setNick derives an uppercase pinyin
 * signature and a one-letter sort group from the note name when there is one, otherwise from the
 * nick. For that reason setNoteName or setEncryptedNoteName must come before setNick.
 * setMessageType likewise reads isMine and message at call time, so those must be set first. init
 * is empty, so nothing is filled from JSON.
 */
package com.quavalia.bydfans.xmpp.bean;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.util.StringCipher;
import com.quavalia.bydfans.util.PinyinUtils;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatShowBean extends ResponseParser {
	
	private String id;
	private String portrait;
	private String message;
	private String messageType;
	private String pinyin; // 拼音
	private String headPinyin; // 拼音头字母
	private int viewType; // type
	private String isMine; // 是否是自己发的
	private IMMessage imMessage; // 采集的云信消息

	/**
	 * Defaults to unread. setReadStatus maps a string flag onto this field.
	 */
	private boolean isRead = false; // 是否已读

	public boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public IMMessage getImMessage() {
		return imMessage;
	}

	public String getChatObjectId() {
		return chatObjectId;
	}

	public void setChatObjectId(String chatObjectId) {
		this.chatObjectId = chatObjectId;
	}

	private String chatObjectId; // 消息对方id

	public String getHeadPinyin() {
		return headPinyin;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * @return the signature
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * @param signature
	 *            the signature to set
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Written by setNick with the uppercase pinyin of the note name or nick. It does not hold a
	 * user-entered signature.
	 */
	private String signature; // 拼音
	/**
	 * Ends up as a single letter from A to Z or '#'. setNick overwrites the head-letter string
	 * with the first character of the signature.
	 */
	private String initialSortKey; // 拼音首字母

	/**
	 * 设置拼音首字母
	 * 
	 * @param initialSortKey
	 *            首字母
	 */
	public void setInitialSortKey(String initialSortKey) {
		this.initialSortKey = initialSortKey;
	}

	/**
	 * 排序键
	 * 
	 * @return
	 */
	public String getSortKey() {
		return sortKey;
	}

	/**
	 * 设置排序键
	 * 
	 * @param sortKey
	 *            排序键
	 */
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	/**
	 * Also reused by setNote and getVoiceLength for a media note, so a row uses this field either
	 * as a sort key or as that note.
	 */
	private String sortKey; // 排序键
	/**
	 * 用户名
	 */
	private String username;

	/**
	 * 获取用户名
	 * 
	 * @return 用户名
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * 写入用户名
	 * 
	 * @param username
	 *            用户名
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;

		// A null or empty note name falls back to the nick, since TextUtils.isEmpty treats both
		// alike.
		if (TextUtils.isEmpty(this.noteName)) {
			this.setSignature(PinyinUtils.toPinyin(this.nick).toUpperCase());
			// This head-letter value is replaced a few lines below by a single grouping character.
			this.setInitialSortKey(PinyinUtils.toPinyinHeadLetters(this.nick).toUpperCase());
		} else {
			this.setSignature(PinyinUtils.toPinyin(this.noteName).toUpperCase());
			this.setInitialSortKey(PinyinUtils.toPinyinHeadLetters(this.noteName).toUpperCase());
		}

		// Takes the first letter of the signature, or '#' when the signature is empty. For a
		// signature "ZHANGSAN" the key becomes "Z", and one starting with a digit, such as "3D",
		// falls into '#'.
		char ch = TextUtils.isEmpty(this.getSignature()) ? '#' : this.getSignature().charAt(0);
		ch = ch < 'A' || ch > 'Z' ? '#' : ch; // 非A~Z，将显示到#组
		setInitialSortKey(ch + "");
	}

	public String getPortrait() {
		// A null portrait is replaced by the empty string and stored, so later reads never return
		// null.
		if (TextUtils.isEmpty(this.portrait)) {
			this.portrait = "";
		}
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageType() {
		return messageType;
	}

	public int getMessageTypeCode() {
		// Type "14" is treated like code 5. Any other value is parsed as an int, so a null or
		// non-numeric type throws NumberFormatException here and in setMessageType.
		return "14".equals(messageType) ? 5 : Integer.parseInt(getMessageType());
	}

	public void setMessageType(String message_type) {
		this.messageType = message_type;
		// viewType adds 5 when isMine is exactly the empty string, otherwise 0. For example, type
		// "2" with isMine "" gives 7, and type "14" with isMine "1" gives 5. A null isMine counts
		// as not empty here.
		int tempStr = getMessageTypeCode();

		if (tempStr == 3 && !TextUtils.isEmpty(getMessage())) {

			// For type 3 with a non-empty message, text with no comma splits into one part and
			// gets view type 0. So does "a,", because split drops trailing empty parts. Text such
			// as "a,b" gets the usual offset rule.
			String[] aim = getMessage().split(",");
			if (aim.length == 1) {
				this.setViewType(0);
			} else {
				this.setViewType((("".equals(this.getIsMine()) ? 5 : 0) + tempStr));
			}
		} else {
			this.setViewType((("".equals(this.getIsMine()) ? 5 : 0) + tempStr));
		}
	}

	public String getIsMine() {
		return isMine;
	}

	public void setIsMine(String isMine) {
		this.isMine = isMine;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}

	private String nick; // 昵称
	private String sendStatus;// 发送状态

	public String getDixunNum() {
		return dixunNum;
	}

	public void setDixunNum(String dixunNum) {
		this.dixunNum = dixunNum;
	}

	private String dixunNum; // 帝迅号

	public String getNoteName() {
		return noteName;
	}

	public void setNoteName(String noteName) {
		this.noteName = noteName;
	}

	private String noteName; // 备注名

	/**
	 * 传递加密备注用
	 *
	 * @param encryptedNoteName
	 */
	public void setEncryptedNoteName(String encryptedNoteName) {
		// Decrypts with the current user's key from TApplication.userInfo. Call this before
		// setNick so the decrypted note drives the pinyin and the sort group.
		this.noteName = StringCipher.decryptString(TApplication.userInfo.getUserKey(), encryptedNoteName);
	}

	/**
	 * @param viewType
	 *            the viewType to set
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	@Override
	protected void init(JSONObject json) throws JSONException {

	}

	@Override
	public String toString() {
		return "ChatShowBean [id=" + id + ", portrait=" + portrait + ", message=" + message + ", message_Type="
				+ messageType + ", isMine=" + isMine + ", send_status=" + sendStatus + ", nick=" + nick + ", noteName="
				+ noteName + ", username=" + username + ", dixunNum=" + dixunNum + "]";
	}

	// Other names the chat screens use: the type is the message type, the body the message, the
	// send time the pinyin slot, the note (media path or voice length) the sort key.
	private String notice;
	private String direction;
	private boolean downloading;

	public String getType() {
		return messageType;
	}

	/**
	 * Writes messageType directly, so unlike setMessageType it does not recompute viewType.
	 */
	public void setType(String type) {
		this.messageType = type;
	}

	public String getBody() {
		return message;
	}

	public void setBody(String body) {
		this.message = body;
	}

	public String getSendTime() {
		return pinyin;
	}

	public void setSendTime(String sendTime) {
		this.pinyin = sendTime;
	}

	public String getVoiceLength() {
		return sortKey;
	}

	public void setNote(String note) {
		this.sortKey = note;
	}

	public void setMessageId(String messageId) {
		this.id = messageId;
	}

	public void setDixun(String dixun) {
		this.dixunNum = dixun;
	}

	public String getName() {
		return nick;
	}

	public void setFrom(String from) {
		// Sets the nick field directly, without the pinyin and sort-key update that setNick
		// performs.
		this.nick = from;
	}

	public void setReadStatus(String readStatus) {
		// Only the exact string "1" marks the row read. null, "0" or any other value marks it
		// unread.
		setIsRead("1".equals(readStatus));
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}
}
