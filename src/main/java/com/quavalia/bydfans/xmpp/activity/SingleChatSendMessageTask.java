/*
 * Builds an outgoing message from content and type, stores it and feeds it to the UI. A ChatBean
 * goes to insertChat, and a ChatShowBean carrying the returned local id is posted as what 4. When
 * inputEnabled is set, a ContactBean summarising the conversation is also saved and the update-UI
 * broadcast sent. The send time, taken from messageKey or the server-adjusted clock, is stored as
 * the show bean's pinyin. Other tasks match messages by that key for status updates and upload
 * results.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.xmpp.bean.ChatBean;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

/**
 * XMPP聊天界面发送消息任务类
 */
class SingleChatSendMessageTask implements Runnable {
	final ChatActivity activity;
	final String messageKey;
	final String content;
	final String type;
	final String path;
	final String extra;

	SingleChatSendMessageTask(ChatActivity activity, String messageKey, String content, String type, String path, String extra) {
		this.activity = activity;
		this.messageKey = messageKey;
		this.content = content;
		this.type = type;
		this.path = path;
		this.extra = extra;
	}

	@Override
	public void run() {
		String timeStamp;
		// A null or empty messageKey means the key is built from the current time plus
		// TApplication.serverTimeOffset. Otherwise the given key is reused as the timestamp.
		if (TextUtils.isEmpty(messageKey)) {
			timeStamp = TimeUtils.formatTimestamp(System.currentTimeMillis() + TApplication.serverTimeOffset);
		} else {
			timeStamp = messageKey;
		}
		ChatBean chatBean = new ChatBean();
		chatBean.setChatMessage(content);
		chatBean.setChatObjectId(TApplication.chatObject.getUserId());
		chatBean.setChatObjectNick(TApplication.chatObject.getNick());
		chatBean.setChatObjectUsername(TApplication.chatObject.getUsername());
		chatBean.setPortrait(TApplication.userInfo.getPortrait());
		chatBean.setMessageType(type);
		chatBean.setIsMine("1");
		chatBean.setIsRead("1");
		chatBean.setSendTime(timeStamp);
		// The path argument is stored in the bean's send status.
		chatBean.setSendStatus(path);
		chatBean.setMessageSource(ChatBean.STATUS_ONE);
		chatBean.setChatObjectDixunNum(TApplication.chatObject.getDixunNum());
		// The encrypted-message field holds type-specific data: voiceDuration for type "2", extra
		// for type "4", and empty for any other type.
		if ("2".equals(chatBean.getMessageType())) {
			chatBean.setChatMessageEncrypted("" + activity.voiceDuration);
		} else if ("4".equals(chatBean.getMessageType())) {
			chatBean.setChatMessageEncrypted(extra);
		} else {
			chatBean.setChatMessageEncrypted("");
		}
		ContactBean contactBean = new ContactBean();
		contactBean.setUserId(TApplication.chatObject.getUserId());
		// The chat partner's data goes into slots with different names. The user id also fills
		// user name, username fills portrait URL, type fills user number, the timestamp fills
		// note, portrait fills signature and dixun number fills address.
		contactBean.setUserName(TApplication.chatObject.getUserId());
		contactBean.setName(TApplication.chatObject.getNick());
		contactBean.setPortraitUrl(TApplication.chatObject.getUsername());
		contactBean.setAlias(TApplication.chatObject.getAlias());
		// For type "1" the remark is cut to TApplication.previewLength. Other types store content
		// in full.
		if ("1".equals(type)) {
			contactBean.setRemark(StringUtils.truncate(content, TApplication.previewLength));
		} else {
			contactBean.setRemark(content);
		}
		contactBean.setNote(timeStamp);
		contactBean.setUserNumber(type);
		contactBean.setContactType(0);
		contactBean.setGroupTag("0");
		contactBean.setSignature(TApplication.chatObject.getPortrait());
		contactBean.setAddress(TApplication.chatObject.getDixunNum());
		if (!TextUtils.isEmpty(TApplication.chatObject.getRemarkName())) {
			contactBean.setNickName(TApplication.chatObject.getRemarkName());
		}
		ChatDataManager mChatDataManager = new ChatDataManager();
		String localId = mChatDataManager.insertChat(chatBean);
		ChatShowBean chatShowBean = new ChatShowBean();
		// If insertChat returns null, the show bean is left without an id.
		if (localId != null) {
			chatShowBean.setId(localId);
		}
		chatShowBean.setIsMine("1");
		chatShowBean.setNick(TApplication.userInfo.getNickName());
		chatShowBean.setMessage(content);
		chatShowBean.setPinyin(timeStamp);
		chatShowBean.setMessageType(type);
		chatShowBean.setPortrait(TApplication.userInfo.getPortrait());
		chatShowBean.setSendStatus("0");
		chatShowBean.setUsername(TApplication.userInfo.getUserName());
		chatShowBean.setDixunNum(TApplication.userInfo.getDixunNumber());
		// For type "3" with extra "sendByPhoto", a result with status "10000" is posted as what 9
		// with arg1 1 and arg2 3. Its object is content and its data is the timestamp. It goes out
		// before the what 4 that adds the message.
		if ("3".equals(chatShowBean.getMessageType()) && "sendByPhoto".equals(extra)) {
			chatShowBean.setSortKey("");
			ResponseBean result = new ResponseBean();
			result.setObject(content);
			result.setData(timeStamp);
			result.setStatus("10000");
			MessageSender.sendMessage(activity.handler, 9, 1, 3, result);
		}
		// For voice messages, sortKey and the posted result both use voiceDuration and extra. The
		// result is posted as what 9 with arg2 2.
		if ("2".equals(chatShowBean.getMessageType())) {
			chatShowBean.setSortKey("" + activity.voiceDuration);
			ResponseBean result = new ResponseBean();
			result.setObject(extra);
			result.setData(timeStamp);
			result.setStatus("10000");
			MessageSender.sendMessage(activity.handler, 9, 1, 2, result);
		}
		if ("4".equals(chatBean.getMessageType())) {
			chatShowBean.setSortKey(extra);
		}
		// Handler code 4 adds the bean to the list and, for the listed types, calls sendMessage.
		MessageSender.sendMessage(activity.handler, 4, chatShowBean);
		// When inputEnabled is false, neither the contact is saved nor the broadcast sent.
		// Whatever sourceFlag holds, saveContact receives the same bean.
		if (activity.inputEnabled) {
			if (!TextUtils.isEmpty(activity.sourceFlag) && activity.sourceFlag.equals("1")) {
				mChatDataManager.saveContact(contactBean);
			} else {
				mChatDataManager.saveContact(contactBean);
			}
			Intent intent = new Intent();
			intent.setAction("com.quavalia.bydfans.service.ChatService.updateui");
			activity.sendBroadcast(intent);
		}
	}
}
