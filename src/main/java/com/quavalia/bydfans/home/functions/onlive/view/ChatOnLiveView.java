/*
 * Chat panel for a live room's team session, backed by a pull-to-refresh list over the messages
 * list. addMessage only appends a message and scrolls to it. addAndSendMessage also wraps the
 * message in a CustomMessageAttachment and sends it to the team set by setGroup_id. A
 * MessageSendCallback receives the send result; on failure it finds the message in the same list
 * by its getPinyin value and marks it. context, messages and chatAdapter are package-visible so
 * that callback can reach them.
 */
package com.quavalia.bydfans.home.functions.onlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.onlive.adapter.LiveMessageAdapter;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.service.CustomMessageAttachment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播间聊天会话控件
 */
public class ChatOnLiveView extends LinearLayout {
	/**
	 * 聊天界面适配器
	 */
	LiveMessageAdapter chatAdapter;

	private PullToRefreshListView messageList;
	// 根布局
	private View rootView;

	public ChatOnLiveView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	final Context context;

	/**
	 * 群id
	 */
	private String groupId;

	public void setGroup_id(String tid) {
		this.groupId = tid;
	}

	public ChatOnLiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ChatOnLiveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Shared with the adapter and with MessageSendCallback; new messages are appended at the end,
	 * so the newest one sits at index size minus one.
	 */
	ArrayList<ChatShowBean> messages = new ArrayList<ChatShowBean>();

	/**
	 *初始化view
	 */
	private void initView() {
		// Inflated with no parent and then added as a child with addView, so the chat layout sits
		// inside this LinearLayout.
		rootView = LayoutInflater.from(context).inflate(R.layout.view_home_funtion_live_chat,
				null);
		addView(rootView);

		messageList = (PullToRefreshListView) rootView.findViewById(R.id.activity_chat_listview);

		chatAdapter = new LiveMessageAdapter(context, messages, R.layout.item_function_onlive_chat_home);
		// The adapter goes on the inner ListView that PullToRefreshListView wraps, not on the
		// wrapper itself.
		ListView refreshableView = messageList.getRefreshableView();
		refreshableView.setAdapter(chatAdapter);

		afterInit();
	}

	/**
	 * 初始化之后
	 */
	private void afterInit() {

	}

	/**
	 *添加消息并发送
	 *
	 * @param  message 需要添加的消息
	 */
	public void addAndSendMessage(ChatShowBean message) {
		// The message is shown at once, before the send result is known; if the send fails, a
		// marker is later appended to its text.
		messages.add(message);
		chatAdapter.notifyDataSetChanged();
		// 调整ListView到最底部
		ListView refreshableView = messageList.getRefreshableView();
		// Selecting the last index scrolls to the newest entry; the list has at least one item
		// right after an add, so the index is never negative.
		refreshableView.setSelection(messages.size() - 1);

		// These keys form the custom message payload. m_timestamp carries the same getPinyin value
		// that is later passed as the message id, and that value is how a failed send is matched
		// back to its row.
		HashMap<String, String> msg = new HashMap<String, String>();
		msg.put("m_type", message.getMessageType());
		msg.put("m_body", message.getMessage());
		msg.put("m_content", "");
		msg.put("m_is_letv", "1");
		msg.put("m_timestamp", message.getPinyin());
		// TApplication.userInfo must already be set here, since its getters are called on it
		// directly.
		msg.put("dixun_num", TApplication.userInfo.getDixunNumber());
		msg.put("m_nick", TApplication.userInfo.getNickName());
		msg.put("m_portrait", TApplication.userInfo.getPortrait());
		msg.put("group_name", "直播间");
		msg.put("group_portrait", "no");
		CustomMessageAttachment attach = new CustomMessageAttachment();
		attach.loadFromMap(msg);
		// 发送自定义消息
		IMMessage imMessage = MessageBuilder.createCustomMessage(groupId, SessionTypeEnum.Team, attach);
		sendCustomMessage(imMessage, message.getPinyin());
	}

	/**
	 * 发送消息
	 * 
	 * @param message
	 *            要发送的消息
	 * @param messageId
	 *            用于在发送失败时查找对应的消息
	 */
	private void sendCustomMessage(IMMessage message, String messageId) {
		// 发送消息。如果需要关心发送结果，可设置回调函数。发送完成时，会收到回调。如果失败，会有具体的错误码。
		NIMClient.getService(MsgService.class).sendMessage(message, true)
				.setCallback(new MessageSendCallback(this, messageId));
	}

	/**
	 * 添加消息并显示在界面上
	 * 
	 * @param message
	 *            需要添加的消息
	 */
	public void addMessage(ChatShowBean message) {
		// Same append-and-scroll as addAndSendMessage, but nothing is sent; use it for messages
		// that only need to be displayed.
		messages.add(message);
		chatAdapter.notifyDataSetChanged();
		// 调整ListView到最底部
		ListView refreshableView = messageList.getRefreshableView();
		refreshableView.setSelection(messages.size() - 1);
	}
}
