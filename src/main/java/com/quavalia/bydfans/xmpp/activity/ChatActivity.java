/*
 * Runs a one-to-one chat screen on the NIM instant-messaging SDK. It loads and pages local
 * history, shows incoming messages that arrive as broadcasts, and sends text, stickers, photos,
 * videos, voice clips and JSON-like share cards as custom NIM messages. Work runs in background
 * tasks (ThreadPoolHelper, ParallelTaskExecutor), which report back through the handler and
 * package-private callbacks such as updateMessages and onCustomEvent. TApplication.chatObject
 * holds the partner for the whole screen, and the static chatMode and chatType decide the share
 * flow and whether the input bar is shown. Voice capture is split between dispatchTouchEvent,
 * which tracks the press, and VoiceRecordThread, which drives MediaRecorder.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.util.ChatMessageHandler;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.ImageListEncoder;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.widget.MyEditText;
import com.quavalia.bydfans.xmpp.adapter.ChatAdapter;
import com.quavalia.bydfans.xmpp.adapter.MoreFunctionAdapter;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;
import com.quavalia.bydfans.xmpp.service.CustomMessageAttachment;
import com.quavalia.bydfans.xmpp.view.FaceView;
import com.quavalia.bydfans.xmpp.view.InputButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("InflateParams")
public class ChatActivity extends BaseActivity {
	TitleView titleView;
	PullToRefreshListView listView;

	// 正在连接视图
	private LinearLayout connectWaitLayout;
	private ProgressBar connectProgress;
	private TextView connectMention;
	private ImageView netMentionImage;

	private Button soundButton;
	MyEditText messageEdit;
	private TextView sendMention;
	private LinearLayout bottomView;
	Button sendButton;
	private InputButton fileButton;
	private InputButton smileButton;
	InputButton voiceButton;
	LinearLayout voiceLayout; // 录音界面
	ImageView voiceShowImage; // 录音图标
	/**
	 * Window y-coordinate 100 dp above the top of the hold-to-talk button, recomputed on every
	 * ACTION_DOWN; a finger dragged above it cancels the clip. Example: button top at 1600 px on a
	 * density-3 screen gives 1600 - 300 = 1300.
	 */
	private int cancelThreshold; // 上滑超过此位置则取消发送音频

	FaceView faceView;

	ChatAdapter messageAdapter;
	/**
	 * Backing list shared with ChatAdapter; each change made in this class is followed by
	 * notifyDataSetChanged so the list view stays in step with it.
	 */
	ArrayList<ChatShowBean> messages;

	GridView moreGrid;
	private MoreFunctionAdapter moreAdapter;

	private boolean backEnabled;
	boolean noMoreHistory; // 没有更多历史记录标志位
	/**
	 * Defaults to false, so sendMessage and onCustomEvent post the local type "10" tip instead of
	 * sending until it is set to true; checkBlacklist does that directly for source flag "1", and
	 * a changenotice broadcast for this account can change it.
	 */
	boolean chatEnabled; // 检测对方是否将自己加入黑名单（true:不是，false:是）
	/**
	 * Set to true in findViews; sending through sendMessage or onCustomEvent needs both this and
	 * chatEnabled to be true.
	 */
	boolean inputEnabled; // 是否允许发送消息
	boolean hasNickName; // 是否备注
	final int[] moreIcons = { R.drawable.chat_more_ic_pic, R.drawable.chat_more_ic_video };
	
	/**
	 * Batch state for multi-photo sends: onCustomEvent appends each uploaded path plus a comma to
	 * pendingText, and pendingContent holds the picker's caption until the last upload of the
	 * batch flushes and clears both.
	 */
	private String pendingText = "";
	private String pendingContent = "";

	/**
	 * Static, so the mode set for one chat stays in force for the next instance until it is
	 * changed; init and the share.chat broadcast open the share dialog for modes 4 to 9, and mode
	 * 3 fires the card-share broadcast instead.
	 */
	static public int chatMode = 1; // 1:单聊，3:分享名片，4-9:分享内容
	/**
	 * Also decides whether onDestroy clears TApplication.chatObject and whether widgetListener
	 * adds the title info button.
	 */
	static public int chatType = 1; // 为2时隐藏底部输入栏
	private final int shareRequestCode = 41;
	private final int newsRequestCode = 42;

	/**
	 * Number of history pages loaded so far: raised once per first load and once per non-empty
	 * older page, reset to 0 when the chat is reloaded, and set to 1 when addMessage trims the
	 * list.
	 */
	int pageCount = 0;

	String recordFileName; // 录音文件
	private MediaRecorder recorder; // 录音器
	/**
	 * Divisor applied to MediaRecorder.getMaxAmplitude before the value is posted; for example a
	 * peak of 8934 becomes 8934 / 2978 = 3 under integer division.
	 */
	private static int amplitudeScale = 2978; // 录音器波幅缩放比例
	private VoiceRecordThread recordThread; // 声音录制线程
	long voiceDuration;
	/**
	 * A press held this long or less (in ms) is rejected as too short on release: 1000 ms is
	 * rejected and 1001 ms is sent.
	 */
	private final long minVoiceDuration = 1000; // 1秒
	private long voiceStartTime = 0;
	/**
	 * Handler codes: cancelSendWhat is posted with a 500 ms delay after a cancelled or too-short
	 * clip, and amplitudeWhat carries each scaled amplitude sample from VoiceRecordThread.
	 */
	private final int cancelSendWhat = 44;
	private final int amplitudeWhat = 45;
	final int[] voiceIcons = { R.drawable.dixun_chat_send_voice_1, R.drawable.dixun_chat_send_voice_2, R.drawable.dixun_chat_send_voice_3, R.drawable.dixun_chat_send_voice_4, R.drawable.dixun_chat_send_voice_5, R.drawable.dixun_chat_send_voice_6, R.drawable.dixun_chat_send_voice_7, R.drawable.dixun_chat_send_voice_8, R.drawable.dixun_chat_send_voice_9, R.drawable.dixun_chat_send_voice_10, R.drawable.dixun_chat_send_voice_11 };

	protected boolean pendingFlag = false;
	/**
	 * Cached in initGetData and used as the NIM recipient in sendIMMessage, so outgoing messages
	 * keep this account even when TApplication.chatObject is reloaded later.
	 */
	private String currentAccount; // 当前聊天对象的ID
	/**
	 * Read from the intent only in chat mode 1. When it is "1", the remote blacklist check is
	 * skipped, the title info button is not added, and sendIMMessage adds the m_is_letv key.
	 */
	String sourceFlag = "0"; // 来源 1：乐视
	private boolean recording = false;
	private boolean cancelRecord = false;

	/**
	 * Receives posts from background tasks and the recording thread by code; sendMessageInternal
	 * posts code 6 with the built bean, and request 30 results post code 18.
	 */
	final Handler handler = new SingleChatHandler(this);

	@Override
	protected int getContentViewId() {
		// The keyboard starts hidden and the window resizes when it opens, which changes
		// listView's size and fires the size-change listener set in widgetListener. isChatting is
		// raised here and lowered in onDestroy.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		TApplication.isChatting = true;
		TimeUtils.syncServerTime();
		return R.layout.activity_chat;
	}

	@Override
	protected void findViews() {
		noMoreHistory = false;
		inputEnabled = true;
		hasNickName = false;

		// 底部视图
		bottomView = (LinearLayout) findViewById(R.id.view_bottom);
		// The bar starts at a fixed 50 dp pinned to the parent bottom; the smile and file buttons
		// grow it to 220 dp to make room for their panels, and setInputMode and resetInputLayout
		// shrink it back.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(this, 50));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomView.setLayoutParams(params);

		// 标题
		titleView = (TitleView) findViewById(R.id.view_title);
		// The title prefers the remark name, and hasNickName records that a remark exists so
		// incoming messages no longer overwrite it. This reads TApplication.chatObject, so it
		// needs the object already loaded by initGetData.
		if (TextUtils.isEmpty(TApplication.chatObject.getRemarkName())) {
			titleView.setTitle(TApplication.chatObject.getNickName());
		} else {
			titleView.setTitle(TApplication.chatObject.getRemarkName());
			hasNickName = true;
		}
		// 内容
		listView = (PullToRefreshListView) findViewById(R.id.activity_chat_listview);
		// 正在连接视图
		connectWaitLayout = (LinearLayout) findViewById(R.id.ll_waitting_connect);
		connectProgress = (ProgressBar) findViewById(R.id.pb_connect_mention);
		connectMention = (TextView) findViewById(R.id.txt_connect_mention);
		netMentionImage = (ImageView) findViewById(R.id.img_net_mention);

		// 控件
		soundButton = (Button) findViewById(R.id.btn_sound);
		messageEdit = (MyEditText) findViewById(R.id.edit_message);
		sendButton = (Button) findViewById(R.id.btn_send);

		// 控制条
		fileButton = (InputButton) findViewById(R.id.btn_file);
		voiceButton = (InputButton) findViewById(R.id.btn_change);
		smileButton = (InputButton) findViewById(R.id.btn_smile);

		// 更多功能视图
		moreGrid = (GridView) findViewById(R.id.activity_chat_view_more);
		faceView = (FaceView) findViewById(R.id.activity_chat_view_faceview);

		// 录音
		voiceLayout = (LinearLayout) findViewById(R.id.ll_send_voice);
		voiceShowImage = (ImageView) findViewById(R.id.img_voice_show);
		sendMention = (TextView) findViewById(R.id.txt_send_mention);

		messages = new ArrayList<ChatShowBean>();
		// The adapter receives the same list instance and the pull-to-refresh view, so later edits
		// to messages show up after notifyDataSetChanged.
		messageAdapter = new ChatAdapter(this, messages, listView);
		// 设置内容适配器，并实现刷新
		listView.getRefreshableView().setAdapter(messageAdapter);
		listView.setOnRefreshListener(new PullRefreshListener());

		// chatType 2 gives a read-only screen without the input bar; every other value shows it.
		if (chatType == 2) {
			bottomView.setVisibility(View.GONE);
		} else {
			bottomView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void init() {

		// 发送备选的消息
		if (chatMode == 3) {
			sendBroadcast(new Intent("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.card")); // 分享名片的广播
		} else if (chatMode == 4) {
			// 显示分享资讯
			showShareDialog(chatMode);
		} else if (chatMode == 5) {
			showShareDialog(chatMode);
		} else if (chatMode == 6) {
			showShareDialog(chatMode);
		} else if (chatMode == 7) {
			showShareDialog(chatMode);
		} else if (chatMode == 8) {
			showShareDialog(chatMode);
		} else if (chatMode == 9) {
			showShareDialog(chatMode);
		}

		// 开启聊天后台服务
		if (NetUtils.isNetworkAvailable(this)) {
			sendBroadcast(new Intent().setAction("com.quavalia.bydfans.service.ChatService.create_chat"));
		} else {
			showNetError();
		}

		refreshData();
	}

	/**
	 * 初次进入聊天页面，自动加载聊天记录
	 */
	private void refreshData() {
		loadChatHistory();
	}

	/**
	 * 加载聊天消息
	 */
	private void loadChatHistory() {
		ThreadPoolHelper.execute(new ChatHistoryLoader(ChatActivity.this));
	}

	/**
	 * 显示分享对话框
	 */
	private void showShareDialog(int mode) {
		RelativeLayout shareLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.share_sure_dailog, null);
		TextView titleText = (TextView) shareLayout.findViewById(R.id.txt_title);
		ImageView shareImage = (ImageView) shareLayout.findViewById(R.id.img_dialog);
		TextView contentText = (TextView) shareLayout.findViewById(R.id.txt_content);

		titleText.setText(TApplication.homeNews.getTitle());
		// The body line reads "title|shareUrl", the same form used for the detail field of the
		// share payloads built in onReceive.
		contentText.setText(TApplication.homeNews.getTitle() + "|" + TApplication.homeNews.getShareUrl());

		// With no image URL a bundled default icon is shown; otherwise the image is loaded from
		// the URL, with default_icon_1 passed to the loader factory.
		if (TextUtils.isEmpty(TApplication.homeNews.getImageUrl()))
			shareImage.setImageResource(R.drawable.default_share_icon);
		else
			ImageLoaderFactory.create(1, R.drawable.default_icon_1).displayImage(shareImage, TApplication.homeNews.getImageUrl());

		// setContentView is applied to the dialog window after show(), so the custom layout
		// replaces the default AlertDialog content that show() installs.
		final Dialog shareDialog = new AlertDialog.Builder(this).create();
		shareDialog.show();
		shareDialog.getWindow().setContentView(shareLayout);
		Button canelButton = (Button) shareLayout.findViewById(R.id.btn_canel);
		canelButton.setOnClickListener(new DialogDismissListener(this, shareDialog));
		Button okButton = (Button) shareLayout.findViewById(R.id.btn_ok);
		// The selected mode goes to the OK listener so that one dialog layout serves all six share
		// modes.
		okButton.setOnClickListener(new ShareDialogClickListener(this, shareDialog, mode));
	}

	@Override
	protected void initGetData() {
		Intent intent = this.getIntent();
		// The new bean is replaced at once by the stored one, so everything below reads whatever
		// ChatObjectStore returns.
		TApplication.chatObject = new ChatObjectInfoBean();
		TApplication.chatObject = ChatObjectStore.loadChatObject();

		// 获取当前聊天对象
		currentAccount = TApplication.chatObject.getAccount();
		// Registers this account as the open P2P session with the NIM message service.
		NIMClient.getService(MsgService.class).setChattingAccount(TApplication.chatObject.getAccount(), SessionTypeEnum.P2P);

		// 如果是单聊进来
		if (chatMode == 1) {
			// sourceFlag must be read before checkBlacklist, which consults it. getExtras() is
			// dereferenced here, so mode 1 expects an intent that carries extras.
			backEnabled = intent.getBooleanExtra(getString(R.string.intent_key_back), true);
			sourceFlag = intent.getExtras().getString(getResources().getString(R.string.intent_key_data), "0");
			// 检测黑名单
			checkBlacklist(TApplication.chatObject.getAccount());
		} else if (chatMode != 2 && (chatMode == 3 || chatMode == 4 || chatMode == 5 || chatMode == 6 || chatMode == 7 || chatMode == 8 || chatMode == 9)) {
			checkBlacklist(TApplication.chatObject.getAccount());
		}

	}

	/**
	 * 检测黑名单
	 */
	private void checkBlacklist(String user_jid) {
		// 乐视不用确认是否黑名单
		if (!TextUtils.isEmpty(sourceFlag) && sourceFlag.equals("1")) {
			chatEnabled = true;
		} else {// 其他需要检测
			ThreadPoolHelper.execute(new ChatStatusChecker(this, user_jid));
		}
	}

	@Override
	protected void widgetListener() {
		titleView.setBackButton(new ExitChatListener(this));
		titleView.setOnClickListener(new CloseChatListener(this));
		// The info button is added only for normal chats (chatType not 2) opened with source flag
		// "0".
		if (chatType != 2 && sourceFlag.equals("0")) {
			TextView info = titleView.getTxt_right_img();
			info.setBackgroundResource(R.drawable.dixun_chat_title_right_info_self);
			info.setOnClickListener(new ChatSettingListener(this));
		}

		messageEdit.setOnClipboardListener(new PasteClipboardCallback(this));
		// 输入框
		messageEdit.setOnClickListener(new ChatInputClickListener(this));
		messageEdit.addTextChangedListener(new ChatInputWatcher(this));
		messageEdit.setOnFocusChangeListener(new ChatInputFocusListener(this));

		// 更多功能栏
		moreGrid.setOnItemClickListener(new ChatMoreItemClickListener(this));

		// One listener instance serves all four bottom-bar buttons and dispatches on the view id.
		ChatButtonClickListener chatButtonListener = new ChatButtonClickListener();
		voiceButton.setOnClickListener(chatButtonListener);
		sendButton.setOnClickListener(chatButtonListener);
		fileButton.setOnClickListener(chatButtonListener);
		smileButton.setOnClickListener(chatButtonListener);
		// 表情界面
		faceView.setOnItemClickListener(new ChatFaceSelectListener(this));
		faceView.setOnItemLongClickListener(new ChatFaceClickListener(this));
		faceView.setOnDeleteListener(new ChatBackspaceListener(this));
		// 输入法弹起
		listView.setOnSizeChangListener(new ChatScrollListener(this));
		// 触摸监听
		listView.setOnTouchListener(new ChatTouchListener(this));

		listView.setOnScrollListener(new ChatGifScrollListener(this));
		// 触摸
		listView.setOnClickListener(new ClickListener(this));
	}

	/**
	 * 接收广播
	 */
	@Override
	protected void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Extras are looked up by resource-string keys. For types 2, 3 and 4 the imgnote extra is
		// read, and it later becomes the bean's note; other types leave that slot empty.
		if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.getmessage")) {
			String sendTime = intent.getStringExtra(getString(R.string.intent_key_id));
			String messageType = intent.getStringExtra(getString(R.string.intent_message_type));
			String messageBody = intent.getStringExtra(getString(R.string.intent_message_body));
			String dixun = intent.getStringExtra(getString(R.string.intent_message_dixun));
			String from_JID = intent.getStringExtra(getString(R.string.intent_message_from));
			String from_name = intent.getStringExtra(getString(R.string.intent_message_from_name));
			String msg_id = intent.getStringExtra(getString(R.string.intent_key_chatobject_nick));
			String msg_portrait = intent.getStringExtra(getString(R.string.intent_key_chatobject_portrait));
			String timeStamp = intent.getStringExtra(getString(R.string.intent_key_sendtime));
			String pos = intent.getStringExtra(getString(R.string.intent_key_isread));
			
			String videoLocalPath = "";
			if ("3".equals(messageType) || "2".equals(messageType) ||  "4".equals(messageType) ) {
				videoLocalPath = intent.getStringExtra(getString(R.string.intent_key_imgnote));
			}
			
			// Arguments are positional: the intent_key_id extra becomes the message id, the
			// chatobject_nick extra fills the nickname slot used for the remark, videoLocalPath
			// fills the note slot, the sendtime extra becomes the send time, and the isread extra
			// becomes the read status.
			sendMessageInternal( // 接收到新消息
					messageBody, messageType, from_name, from_JID, sendTime, 
					msg_id, msg_portrait, dixun, videoLocalPath, timeStamp, pos);
			
		} else if (intent.getAction().equals("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat")) {
			// Reloads for a possibly different partner: clears the list and page counter, re-reads
			// chatObject and the title, then requests history again from scratch.
			pageCount = 0;
			messages.clear();
			messageAdapter.notifyDataSetChanged();
			TApplication.chatObject = ChatObjectStore.loadChatObject();
			// 更新标题栏显示
			if (TextUtils.isEmpty(TApplication.chatObject.getRemarkName())) {
				titleView.setTitle(TApplication.chatObject.getNickName());
			} else {
				titleView.setTitle(TApplication.chatObject.getRemarkName());
				hasNickName = true;
			}
			// 重新加载消息
			refreshData();
		} else if (intent.getAction().equals("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat")) {
			finish();
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.send_message")) {

			// The bean arrives as a serialized extra. Voice (type 2) uses the duration stored in
			// the bean rather than the voiceDuration field, and this path calls sendIMMessage
			// without the chatEnabled check.
			ChatShowBean bean = (ChatShowBean) intent.getExtras().get("message_bean");
			if (bean.getType().equals("2")) {
				sendIMMessage(bean, bean.getVoiceLength());

			} else {
				sendIMMessage(bean, "");
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.disconnect")) {
			ToastUtils.showToast(this, getString(R.string.exception_net_not_good_except));
		} else if (intent.getAction().equals("action_broadcast_net_change_available")) {
			// Acts only while the banner is visible, so a reconnect broadcast has no effect when
			// the banner was never shown.
			if (connectWaitLayout.getVisibility() == View.VISIBLE) {
				connectMention.setText("连接成功");
				AnimationHelper.scaleDownVertical(connectWaitLayout);
				connectWaitLayout.setVisibility(View.GONE);
			}
		} else if (intent.getAction().equals("action_broadcast_net_change_available_no")) {
			showNetError();
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.changenotice")) {
			String to_name = intent.getStringExtra(getString(R.string.intent_key_username));
			// Only notices for the current partner apply. If the boolean extra is missing, the
			// current chatEnabled value is kept as the default.
			if (to_name.equals(TApplication.chatObject.getAccount())) {
				chatEnabled = intent.getBooleanExtra(getString(R.string.intent_key_code), chatEnabled);
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.deletenotice")) {// 删除好友
			String uid = intent.getStringExtra(getString(R.string.intent_key_member_jid));

			if (uid.equals(TApplication.chatObject.getAccount())) {
				ToastUtils.showToast(context, getString(R.string.chat_removed_friend));
				finish();
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.downloadfinish")) {
			// code defaults to true when the extra is absent. Only the first message whose body
			// equals the downloaded path and whose type is "4" is marked read, marked as no longer
			// downloading, and handed by index to ItemSendTask.
			boolean code = intent.getBooleanExtra(getString(R.string.intent_key_code), true);
			String loaclPath = intent.getStringExtra("LocalParentPathVideo");

			if (code) {
				for (int i = 0; i < messages.size(); i++) {
					if (messages.get(i).getBody().equals(loaclPath)) {
						if (messages.get(i).getType().equals("4")) {

							messages.get(i).setReadStatus("1");

							messages.get(i).setDownloading(false);
							if (messages.get(i) != null) {
								ThreadPoolHelper.execute(new ItemSendTask(ChatActivity.this, i));
								messageAdapter.notifyDataSetChanged();
							}
							break;
						}
					}
				}

				messageAdapter.notifyDataSetChanged();
			}

		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.card")) {
			// One type 101 message is queued for each contact in TApplication.shareContacts.
			for (int i = 0; i < TApplication.shareContacts.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				ContactBean bean = TApplication.shareContacts.get(i);
				map.put("\"c_user_no\"", "\"" + bean.getUserNo() + "\"");
				map.put("\"nickName\"", "\"" + bean.getNickName() + "\"");
				map.put("\"ofUserImage\"", "\"" + bean.getUserImage() + "\"");

				// HashMap.toString gives {"k"="v", ...}. Swapping each "=" between a quoted key and
				// value for ":" turns it into a JSON-like object. Key order follows the hash map, not
				// the put order.
				sendShareMessage(map.toString().replace("\"=\"", "\":\""), "101", "0", "", "");
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.news")) {
			HashMap<String, String> map = new HashMap<String, String>();
			HomeNewsBean news = TApplication.homeNews;
			// Double quotes in the title become single quotes so they cannot end the quoted JSON
			// value early; the other fields are inserted unchanged.
			map.put("\"title\"", "\"" + news.getTitle().replace("\"", "\'") + "\"");
			map.put("\"detail\"", "\"" + news.getTitle().replace("\"", "\'") + "|" + news.getShareUrl() + "\"");
			map.put("\"shareImageUrl\"", "\"" + news.getImageUrl() + "\"");
			map.put("\"summary\"", "\"" + news.getSummary() + "\"");
			map.put("\"commentnum\"", "\"" + news.getCommentNum() + "\"");
			map.put("\"dateline\"", "\"" + news.getDateline() + "\"");
			map.put("\"aid\"", "\"" + news.getAid() + "\"");
			map.put("\"fid\"", "\"" + news.getFid() + "\"");
			map.put("\"catname\"", "\"" + news.getCatName() + "\"");
			map.put("\"isPortal\"", "\"" + news.getIsPortal() + "\"");
			map.put("\"shareType\"", "\"" + news.getShareType() + "\"");
			map.put("\"bannerType\"", "\"" + news.getBannerType() + "\"");

			// Example: {"aid"="7", "title"="T"} becomes {"aid":"7", "title":"T"}, then every "}"
			// is removed, including any inside values, and ,"shareUrl":"u"} is appended, giving
			// {"aid":"7", "title":"T","shareUrl":"u"}.
			String msg = map.toString().replace("\"=\"", "\":\"").replace("}", "").replace("}", "") + ",\"shareUrl\":\"" + news.getShareUrl() + "\"" + "}";
			sendShareMessage(msg, "102", "0", "", "");

			// A share request is submitted to the server only for news, activity (112) and store
			// (113) shares; question, knowledge and live shares send the chat message alone.
			submitShareRequest(news);
		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.question")) {
			HashMap<String, String> map = new HashMap<String, String>();
			HomeNewsBean news = TApplication.homeNews;
			map.put("\"title\"", "\"" + news.getTitle().replace("\"", "\'") + "\"");
			map.put("\"detail\"", "\"" + news.getTitle().replace("\"", "\'") + "|" + news.getShareUrl() + "\"");
			map.put("\"pictures\"", "\"" + news.getImageUrl() + "\"");
			map.put("\"endtime\"", "\"" + news.getEndTime() + "\"");
			map.put("\"id\"", "\"" + news.getId() + "\"");
			map.put("\"author\"", "\"" + news.getAuthor() + "\"");
			map.put("\"num\"", "\"" + news.getNum() + "\"");
			map.put("\"time\"", "\"" + news.getTime() + "\"");
			map.put("\"price\"", "\"" + news.getPrice() + "\"");
			map.put("\"authorid\"", "\"" + news.getAuthorId() + "\"");
			map.put("\"name\"", "\"" + news.getName() + "\"");
			map.put("\"cid\"", "\"" + news.getCid() + "\"");
			map.put("\"type_id\"", "\"" + news.getTypeId() + "\"");
			map.put("\"portirt\"", "\"" + news.getPortrait() + "\"");
			map.put("\"description\"", "\"" + news.getDescription() + "\"");
			map.put("\"hidden\"", "\"" + news.getHidden() + "\"");
			map.put("\"to_type\"", "\"" + news.getToType() + "\"");
			map.put("\"status\"", "\"" + news.getStatus() + "\"");
			map.put("\"to_uid\"", "\"" + news.getToUid() + "\"");
			map.put("\"username\"", "\"" + news.getUsername() + "\"");
			// The question share fixes shareType to "111" instead of reading it from the bean.
			map.put("\"shareType\"", "\"" + "111" + "\"");

			String msg = map.toString().replace("\"=\"", "\":\"").replace("}", "").replace("}", "") + ",\"shareUrl\":\"" + news.getShareUrl() + "\"" + "}";
			sendShareMessage(msg, "111", "0", "", "");

		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.activity")) {
			HashMap<String, String> map = new HashMap<String, String>();
			HomeNewsBean news = TApplication.homeNews;
			map.put("\"title\"", "\"" + news.getTitle().replace("\"", "\'") + "\"");
			map.put("\"detail\"", "\"" + news.getTitle().replace("\"", "\'") + "|" + news.getShareUrl() + "\"");
			map.put("\"pictures\"", "\"" + news.getImageUrl() + "\"");
			map.put("\"fid\"", "\"" + news.getFid() + "\"");
			map.put("\"tid\"", "\"" + news.getAid() + "\"");
			map.put("\"shareType\"", "\"" + "112" + "\"");

			String msg = map.toString().replace("\"=\"", "\":\"").replace("}", "").replace("}", "") + ",\"shareUrl\":\"" + news.getShareUrl() + "\"" + "}";
			sendShareMessage(msg, "112", "0", "", "");

			submitShareRequest(news);
		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.store")) {
			HashMap<String, String> map = new HashMap<String, String>();
			HomeNewsBean news = TApplication.homeNews;
			map.put("\"title\"", "\"" + news.getTitle().replace("\"", "\'") + "\"");
			map.put("\"detail\"", "\"" + news.getTitle().replace("\"", "\'") + "|" + news.getShareUrl() + "\"");
			map.put("\"pictures\"", "\"" + news.getImageUrl() + "\"");
			map.put("\"fid\"", "\"" + news.getFid() + "\"");
			map.put("\"aid\"", "\"" + news.getAid() + "\"");
			map.put("\"shareType\"", "\"" + "113" + "\"");

			String msg = map.toString().replace("\"=\"", "\":\"").replace("}", "").replace("}", "") + ",\"shareUrl\":\"" + news.getShareUrl() + "\"" + "}";
			sendShareMessage(msg, "113", "0", "", "");

			submitShareRequest(news);
		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.knowage")) {

			HashMap<String, String> map = new HashMap<String, String>();
			HomeNewsBean news = TApplication.homeNews;
			map.put("\"title\"", "\"" + news.getTitle().replace("\"", "\'") + "\"");
			// Knowledge shares use getLinkUrl for both the detail text and the appended shareUrl,
			// where the other share types use getShareUrl.
			map.put("\"detail\"", "\"" + news.getTitle().replace("\"", "\'") + "|" + news.getLinkUrl() + "\"");
			map.put("\"pictures\"", "\"" + news.getImageUrl() + "\"");
			map.put("\"shareImageUrl\"", "\"" + news.getImageUrl() + "\"");
			map.put("\"shareType\"", "\"" + "114" + "\"");

			String msg = map.toString().replace("\"=\"", "\":\"").replace("}", "").replace("}", "") + ",\"shareUrl\":\"" + news.getLinkUrl() + "\"" + "}";
			sendShareMessage(msg, "114", "0", "", "");

		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.letv")) {
			HashMap<String, String> map = new HashMap<String, String>();
			HomeNewsBean news = TApplication.homeNews;
			map.put("\"title\"", "\"" + news.getTitle().replace("\"", "\'") + "\"");
			map.put("\"detail\"", "\"" + news.getTitle().replace("\"", "\'") + "|" + news.getLinkUrl() + "\"");
			map.put("\"pictures\"", "\"" + news.getImageUrl() + "\"");
			map.put("\"shareImageUrl\"", "\"" + news.getImageUrl() + "\"");
			// The live share puts the bean's id under liveId.
			map.put("\"liveId\"", "\"" + news.getId() + "\"");
			map.put("\"shareType\"", "\"" + "115" + "\"");

			String msg = map.toString().replace("\"=\"", "\":\"").replace("}", "").replace("}", "") + ",\"shareUrl\":\"" + news.getLinkUrl() + "\"" + "}";
			sendShareMessage(msg, "115", "0", "", "");

		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.ChatSettingActivity.clear.record")) {
			// Clears only the in-memory list shown on screen; nothing else is touched here.
			messages.clear();
			messageAdapter.notifyDataSetChanged();
		} else if (intent.getAction().equals("com.quavalia.bydfans.xmpp.adapter.Chat.init.input")) {
			setInputMode(false);
		} else if (intent.getAction().equals("com.quavalia.bydfans.xmpp.activity.ChatActivity.share.chat")) {
			// Re-runs the blacklist check for the current partner, then follows the same mode 4 to
			// 9 dialog dispatch as init.
			checkBlacklist(TApplication.chatObject.getAccount());
			if (chatMode == 4) {
				showShareDialog(chatMode);
			} else if (chatMode == 5) {
				showShareDialog(chatMode);
			} else if (chatMode == 6) {
				showShareDialog(chatMode);
			} else if (chatMode == 7) {
				showShareDialog(chatMode);
			} else if (chatMode == 8) {
				showShareDialog(chatMode);
			} else if (chatMode == 9) {
				showShareDialog(chatMode);
			}
		}

		// This test is a separate if, so it is checked after the chain above whatever the action
		// was.
		if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.DiXunSendChatActivity.finish.chat.set")) {
			finish();
		}
	}

	/**
	 * 提示网络未连接
	 */
	private void showNetError() {
		// The banner is animated in only when it was hidden, so repeated offline broadcasts just
		// refresh its red text, icon and hidden spinner.
		if (connectWaitLayout.getVisibility() == View.GONE) {
			connectWaitLayout.setVisibility(View.VISIBLE);
			AnimationHelper.scaleUpVertical(connectWaitLayout);
		}
		connectMention.setTextColor(getResources().getColor(R.color.red_3c));
		netMentionImage.setVisibility(View.VISIBLE);
		connectMention.setText(getResources().getString(R.string.dixun_net_error));
		connectProgress.setVisibility(View.GONE);
	}

	/**
	 * 分享后提交分享请求
	 * 
	 * @param bean
	 */
	private void submitShareRequest(HomeNewsBean bean) {
		// Runs ShareRequest on the parallel executor; nothing here waits for its result.
		ParallelTaskExecutor.execute(new ShareRequest(this, bean));
	}

	/**
	 * 聊天页面在同一个session中，有消息通知时，取消通知
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Clears notification id 2 each time the chat comes to the foreground.
		new NotificationHelper().cancelNotification(this, 2);
	}

	/**
	 * 结束聊天页面 将ChatOjbect的静态变量置空
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.isChatting = false;
		// A chatType 2 screen keeps TApplication.chatObject alive; every other type clears it on
		// exit.
		if (chatType != 2) {
			TApplication.chatObject = null;
		}

		// 停止录音
		stopRecording();

		// 停止VoiceMessage的播放
		messageAdapter.stopAudio();
	}

	// 物理上返回键触发的事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first KEYCODE_BACK event (repeat count 0) broadcasts chat_exit_reflush_data,
		// finishes and plays the exit animation; the method returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 添加退出时，回到该聊天窗口的人员页面，广播刷新未读数
			sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.chat_exit_reflush_data"));
			finish();
			overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 30 && resultCode == RESULT_OK) {
			// A successful request 30 is handed to the handler as code 18 with no data.
			MessageSender.sendMessage(handler, 18);
		} else if (requestCode == 10 && resultCode == RESULT_OK) { // 进入图片预览
			Bundle bundle = new Bundle();
			// The camera wrote to the fixed cameraImagePath, which is renamed to <millis>.jpg
			// under cameraDir. The static AppPaths.imageName keeps that name so the request 15
			// result can check the same file.
			AppPaths.imageName = System.currentTimeMillis() + ".jpg";
			new File(AppPaths.cameraImagePath).renameTo(new File(AppPaths.cameraDir + AppPaths.imageName)); // the camera wrote cameraImagePath
			bundle.putString(getString(R.string.intent_key_image_path), AppPaths.cameraDir);
			bundle.putString(getString(R.string.intent_key_image_name), AppPaths.imageName);
			bundle.putBoolean(getString(R.string.intent_key_isremark), true);
			ActivityNavigator.startActivityForResult(this, ImagePreviewActivity.class, bundle, 15);
		} else if (requestCode == 29 && resultCode == RESULT_OK) {
			if (data != null) {
				String body = data.getExtras().getString(getString(R.string.intent_key_image_path));
				String content = data.getExtras().getString(getString(R.string.intent_key_content));
				pendingContent = content;

				if (!TextUtils.isEmpty(body)) {
					// Paths arrive comma-separated. Each photo's send time is offset by i seconds,
					// so three photos get T, T+1s and T+2s, and the local bean and its upload
					// share the same time string.
					String[] photoMessage = body.split(",");
					for (int i = 0; i < photoMessage.length; i++) {
						String sendTime = TimeUtils.formatTimestamp(System.currentTimeMillis() + TApplication.serverTimeOffset + i * 1000);
						sendShareMessage(photoMessage[i], "3", "0", "", sendTime);
						sendMediaMessage(photoMessage[i], 1, 3, sendTime);
					}
				} else if (!TextUtils.isEmpty(content)) {
					sendShareMessage(content, "1", "0", content, "");
				}
			}
		} else if (requestCode == 45 && resultCode == RESULT_OK) {
			if (data != null) {
				String body = data.getExtras().getString(getString(R.string.intent_key_image_path));
				String content = data.getExtras().getString(getString(R.string.intent_key_content));
				pendingContent = content;

				if (!TextUtils.isEmpty(body)) {
					String[] photoMessage = body.split(",");
					for (int i = 0; i < photoMessage.length; i++) {
						// Request 45 only queues local type 3 beans tagged "sendByPhoto"; no
						// upload is started on this path.
						sendShareMessage(photoMessage[i], "3", "0", "sendByPhoto", "");
					}
				} else if (!TextUtils.isEmpty(content)) {
					sendShareMessage(content, "1", "0", content, "");
				}
			}
		} else if (requestCode == 15 && resultCode == RESULT_OK) { // 预览界面发送
			if (data != null) {
				String body = data.getExtras().getString(getString(R.string.intent_key_image));
				data.getExtras().getString(getString(R.string.intent_key_thumbnail));
				// The preview send goes ahead only if the renamed camera file from request 10
				// still exists; otherwise the file-too-big toast is shown.
				if (new File(AppPaths.cameraDir + AppPaths.imageName).exists()) {
					String sendTime = TimeUtils.formatTimestamp(System.currentTimeMillis() + TApplication.serverTimeOffset);
					sendShareMessage(body, "3", "0", "", sendTime);
					String content = data.getExtras().getString(getString(R.string.intent_key_content));

					sendMediaMessage(body, 1, 3, sendTime);
					pendingContent = content;
				} else {
					ToastUtils.showToast(this, getString(R.string.activity_chat_file_big));
				}
			}
		} else if (requestCode == 13 && resultCode == RESULT_OK) { // 摄像界面发送
			if (data != null) {
				String body = data.getExtras().getString(getString(R.string.intent_key_video));
				if (new File(body).exists()) {
					String sendTime = TimeUtils.formatTimestamp(System.currentTimeMillis() + TApplication.serverTimeOffset);
					String videoPrefix = System.currentTimeMillis() + "";
					// A MINI_KIND thumbnail is saved as <prefix>.jpg in thumbnailDir, and its path
					// travels as the bean's messageBody. The upload receives the prefix, not the
					// send time, as its voiceID.
					Bitmap videoBp = ThumbnailUtils.createVideoThumbnail(body, MediaStore.Images.Thumbnails.MINI_KIND);
					new ImageListEncoder().save(AppPaths.thumbnailDir, videoPrefix + ".jpg", videoBp);
					sendShareMessage(body, "4", "0", AppPaths.thumbnailDir + videoPrefix + ".jpg", sendTime);
					sendMediaMessage(body, 1, 4, videoPrefix);
				} else {
					ToastUtils.showToast(this, getString(R.string.activity_chat_file_not_exit));
				}
			}
		} else if (requestCode == 14 && resultCode == RESULT_OK) { // 本地获取视频
			if (data != null) {

				String body = FileUtils.getPathFromUri(this, data.getData());
				File sourceFile = new File(body);

				if (sourceFile.exists()) {
					// Integer kilobytes are used: a 4,194,304-byte file (4096 KB) passes, and
					// anything from 4,195,328 bytes (4097 KB) is refused.
					if (sourceFile.length() / 1024 <= 4096) {
						int extPos = body.lastIndexOf('.');
						if (extPos == -1) {
							ToastUtils.showToast(this, getString(R.string.activity_chat_file_type));
							return;
						} else {
							// The extension is swapped for ".t", so /sdcard/a/clip.mp4 becomes
							// /sdcard/a/clip.t before StringUtils.appendFileName combines it with
							// videoDir; a path with no dot is refused.
							String dstFilePath = body.substring(0, extPos) + ".t";
							dstFilePath = StringUtils.appendFileName(dstFilePath, AppPaths.videoDir);
							Boolean dstFileResult = FileUtils.copyFile(sourceFile, new File(dstFilePath));
							if (dstFileResult) {
								String sendTime = TimeUtils.formatTimestamp(System.currentTimeMillis() + TApplication.serverTimeOffset);
								// The local bean gets an empty send time, while the copy-and-send
								// task receives the computed one.
								sendShareMessage(dstFilePath, "4", "0", "", "");
								sendFileMessage(body, dstFilePath, 1, 4, sendTime);
							}
						}
					} else {
						ToastUtils.showToast(this, getString(R.string.activity_chat_big_file_big));
					}
				} else {
					ToastUtils.showToast(this, getString(R.string.activity_chat_file_not_exit));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 加载更多历史记录
	 */
	private void loadMoreHistory() {
		requestMoreMessages();
	}

	private void requestMoreMessages() {
		ThreadPoolHelper.execute(new LoadListTask(ChatActivity.this));
	}

	/**
	 * 加载更多功能View
	 */
	final void setupMoreGrid() {
		// The adapter is created once; later calls reset the icons and re-attach the same adapter.
		if (moreAdapter == null) {
			moreAdapter = new MoreFunctionAdapter(this, moreIcons);
			moreGrid.setAdapter(moreAdapter);
		} else {
			moreAdapter.setIcons(moreIcons);
			moreGrid.setAdapter(moreAdapter);
		}
	}

	/**
	 * 处理接收到的消息
	 */
	private void sendMessageInternal(String body, String type, String name,
			String yunxinAccount, String seqID, String nickname, String portrait,
			String dixunToken, String voiceLength, String sendTime, String pos) {
		
		ChatShowBean message = new ChatShowBean();
		// Only messages from the current partner are built and shown: by the partner's user name,
		// or by the account (a friend's message carries the remark as its name). Everything else is dropped.
		if (name.equals(TApplication.chatObject.getUserName()) || yunxinAccount.equals(TApplication.chatObject.getAccount())) { // 只显示当前聊天对象的消息
			// A remark carried by the message is stored only when the title did not come from a
			// remark; the title text itself is not updated here.
			if (!hasNickName) { // 更新备注
				if (!TextUtils.isEmpty(nickname)) {
					TApplication.chatObject.setRemarkName(nickname);
				}
			}
			
			// 更新用户头像
			if (!TextUtils.isEmpty(portrait)) {
				// A non-empty portrait updates both the shared partner object and the bean that is
				// about to be shown.
				TApplication.chatObject.setPortrait(portrait);
				message.setPortrait(portrait);
			}
			if (!TextUtils.isEmpty(dixunToken)) {
				message.setDixun(dixunToken);
			}

			message.setBody(body);
			message.setSendTime(sendTime);
			// Every bean built here has direction "1", including the local type "10" tips posted
			// from onCustomEvent and sendMessage.
			message.setDirection("1");
			message.setType(type);
			if (!TextUtils.isEmpty(name)) {
				message.setFrom(name);
			}

			if ("3".equals(type) || "2".equals(type) || "4".equals(type)) {
				message.setNote(voiceLength);
			}
			
			if (seqID != null) {
				message.setMessageId(seqID);
			}
			// Each message with an account queues a friend-info sync; local tips pass an empty
			// account and skip it.
			if (!TextUtils.isEmpty(yunxinAccount)) {
				syncFriendInfo(yunxinAccount);
			}
			
			// Type "10" beans are marked read, passed to ChatMessageHandler.handleGroupEvent and
			// flagged as notices; all other types take their read status from the pos argument.
			if("10".equals(type)){
				message.setReadStatus("1");
				new ChatMessageHandler().handleGroupEvent(message);
				message.setNotice("1");
			}else{
				message.setNotice("0");
				message.setReadStatus(pos);
			}
			
			// Posted to the handler as code 6; messages is not changed directly here.
			MessageSender.sendMessage(handler, 6, message); 
		}
	}

	/**
	 * 发送文件类型
	 * 
	 * @param filepath
	 * @param retryFlag
	 * @param msgType
	 * @param voiceID
	 */
	private void sendMediaMessage(String filepath, int retryFlag, int msgType, String voiceID) {

		// Queues SendResultRequest on the parallel executor. voiceID carries the key the caller
		// chooses: the send time for photos, the file prefix for video, and empty for voice and
		// image-face sends.
		ParallelTaskExecutor.execute(new SendResultRequest(this, filepath, msgType, voiceID, retryFlag));
	}

	/**
	 * 移动文件并显示缩略图
	 * 
	 * @param sourcePath
	 * @param targetPath
	 * @param retryFlag
	 * @param msgType
	 * @param sendTime
	 */
	private void sendFileMessage(String sourcePath, String targetPath, int retryFlag, int msgType, String sendTime) {
		ParallelTaskExecutor.execute(new CopyFileRequest(this, sourcePath, targetPath, msgType, sendTime, retryFlag));
	}

	/**
	 * 文件上传结果处理
	 */
	void onCustomEvent(ResponseBean bean, int retryFailed, int retryType) {

		// 检测对方是否有被屏蔽
		if (chatEnabled && inputEnabled) {
			// "10000" counts as success; any other code marks the row keyed by bean.getData() with
			// status "2".
			if (bean.getCode().equals("10000")) { // 发送成功

				String content = (String) bean.getObject();
				ChatShowBean message = new ChatShowBean();
				message.setBody(content);
				message.setType(retryType + "");
				message.setSendTime((String) bean.getData());

				// Example batch of three photos: the first two arrive with retryFailed 0 and build
				// "a,b,", the third makes "a,b,c", sends a message whose body is the last path and
				// whose m_content is pendingContent, marks it "1", and clears both fields.
				if (retryType == 3) {
					if (retryFailed == 0) {
						pendingText = pendingText + content + ",";
					} else {
						pendingText = pendingText + content;
						sendWithContent(message, pendingContent);
						updateMessageStatus("1", (String) bean.getData());
						pendingText = "";
						pendingContent = "";
					}

				} else if (retryType == 2) {
					// Voice sends use the voiceDuration field measured at the last release, not a
					// value carried in the response.
					sendWithContent(message, voiceDuration + "");
					updateMessageStatus("1", (String) bean.getData());
				} else if (retryType == 4) {
					// Video results go through FetchRequest instead of being sent directly.
					sendEventMessage(bean, message);
				}
			} else {
				updateMessageStatus("2", (String) bean.getData());
			}
		} else {
			sendMessageInternal(getString(R.string.activity_chat_tip_black), "10", TApplication.chatObject.getUserName(), "", "", "", "", "", "", "", TimeUtils.currentDateTime());
		}
	}

	private void sendEventMessage(ResponseBean bean, ChatShowBean message) {
		ParallelTaskExecutor.execute(new FetchRequest(this, bean, message));
	}

	/**
	 * 开始录音
	 */
	private void startRecording() {
		// Any previous recorder and thread are stopped first, so only one recording runs at a
		// time. An empty <millis>.t file is created in voiceDir; if that creation fails the thread
		// is not started.
		stopRecording();
		try {
			recordFileName = System.currentTimeMillis() + ".t";
			File file = new File(AppPaths.voiceDir + recordFileName);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}

			recordThread = new VoiceRecordThread();
			recordThread.start();
		} catch (Exception e) {
		}
	}

	/**
	 * 停止录音
	 */
	final void stopRecording() {
		// Shares the activity lock with VoiceRecordThread's setup block, so the stop flag and the
		// recorder creation never interleave.
		synchronized (this) {
		try {
			if (recordThread != null) {
				recordThread.stopRunning();
				recordThread = null;
			}

			if (recorder != null) {
				// MediaRecorder.stop can throw when called very soon after start; the surrounding
				// catch swallows the exception.
				recorder.stop();
				recorder.release();
				recorder = null;
			}
		} catch (Exception e) {
		}
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The press is hit-tested against the sound button's window rectangle and only
				// counts while that button is visible, which is in voice mode.
				int[] location = new int[2];
				soundButton.getLocationInWindow(location);
				cancelThreshold = location[1] - ViewUtils.dp2px(this, 100);
				if (soundButton.getVisibility() == View.VISIBLE && ev.getX() > location[0] && ev.getX() < (location[0] + soundButton.getWidth()) && ev.getY() > location[1] && ev.getY() < (location[1] + soundButton.getHeight())) {
					recording = true;
					voiceStartTime = System.currentTimeMillis();
					sendMention.setText("向上滑动可取消发送!");
					voiceLayout.setVisibility(View.VISIBLE);
					soundButton.setBackgroundResource(R.drawable.button_round_white_focuse);
					voiceShowImage.setImageResource(R.drawable.dixun_chat_send_voice_1);
					startRecording();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging above the threshold sets cancelRecord, which also makes the recording
				// thread skip posting amplitude samples.
				if (recording) {
					if (ev.getY() < cancelThreshold) { // 上滑超过阈值则取消录音
						cancelRecord = true;
						voiceShowImage.setImageResource(R.drawable.dixun_chat_send_voice_send_cancel);
						sendMention.setText("松手即可取消发送!");
					} else { // 否则正常发送
						cancelRecord = false;
						voiceShowImage.setImageResource(R.drawable.dixun_chat_send_voice_1);
						sendMention.setText("向上滑动可取消发送!");
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (recording) {
					// Releasing above the threshold shows the cancelled text and posts
					// cancelSendWhat; this branch does not call stopRecording.
					if (ev.getY() < cancelThreshold) { // 上滑超过阈值则取消录音
						voiceShowImage.setImageResource(R.drawable.dixun_chat_send_voice_send_cancel);
						sendMention.setText("发送已取消!");
						handler.sendEmptyMessageDelayed(cancelSendWhat, 500);
					} else { // 否则正常发送
						// Duration is measured from press to release; too-short presses post the
						// same delayed cancel message as a cancel.
						if ((System.currentTimeMillis() - voiceStartTime) <= minVoiceDuration) {
							sendMention.setText("时间太短!");
							voiceShowImage.setImageResource(R.drawable.dixun_chat_send_voice_too_short);
							handler.sendEmptyMessageDelayed(cancelSendWhat, 500);
						} else {

							// The recorder is stopped before the file is read so its data is
							// written out. The 1024 KB limit passes files up to 1,049,599 bytes.
							stopRecording();
							voiceLayout.setVisibility(View.GONE);
							voiceDuration = System.currentTimeMillis() - voiceStartTime;

							File file = new File(AppPaths.voiceDir + recordFileName);
							if (file.exists()) {
								if (file.length() / 1024 <= 1024) { // 文件不超过1M
									sendMediaMessage(AppPaths.voiceDir + recordFileName, 1, 2, "");
								} else {
									ToastUtils.showToast(this, getString(R.string.activity_chat_file_big));
								}
							}
						}
					}
					// Runs on every release that started a recording, whatever branch was taken
					// above.
					soundButton.setBackgroundResource(R.drawable.button_round_white_normal);
					recording = false;
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		// Every event still goes to super, so ordinary views receive touches too; exceptions in
		// the handling above are swallowed.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 录音线程
	 */
	private class VoiceRecordThread extends Thread {
		/**
		 * Written by the UI thread through stopRunning and read by this thread, hence volatile.
		 */
		private volatile boolean running = true;

		public void stopRunning() {
			running = false;
		}

		@Override
		public void run() {
			try {
				// running is checked under the activity lock; a stopRecording that took the lock
				// first leaves no recorder behind.
				synchronized (ChatActivity.this) {
				if (!running) {
					return;
				}
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setOutputFile(AppPaths.voiceDir + recordFileName);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.prepare();
				recorder.start();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				// Polls every 50 ms and exits once stopped or once stopRecording has cleared the
				// recorder.
				while (running) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (recorder == null || !running)
						break;

					int amplitude = recorder.getMaxAmplitude();
					// Zero readings and samples taken while cancelling are skipped, so the handler
					// only receives values from live input.
					if (amplitude == 0 || cancelRecord)
						continue;

					amplitude = amplitude / amplitudeScale;
					MessageSender.sendMessage(handler, amplitudeWhat, amplitude);
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 处理表情选择
	 */
	void handleFaceSelected(FaceBean face) {
		// Stickers are sent at once as type "14" carrying only their code; plain faces go into the
		// text box as an image span; image faces are sent as a photo and also copied.
		if (FaceView.GROUP_STICKER.equals(face.getGroup())) {
			sendShareMessage(face.getCode(), "14", "0", "", "");
		} else if (FaceView.GROUP_FACE.equals(face.getGroup())) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), face.getResId());
			ImageSpan spand = new ImageSpan(this, bitmap);
			String faceString = face.getCode();
			SpannableString spanable = new SpannableString(faceString);
			// The span covers characters 0 to 11, so a face code must be at least 11 characters
			// long or setSpan throws.
			spanable.setSpan(spand, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			messageEdit.append(spanable);
		} else if (FaceView.GROUP_IMAGE.equals(face.getGroup())) {
			String imagePath = face.getImagePath();
			sendShareMessage(imagePath, "3", "0", "", "");
			sendMediaMessage(imagePath, 1, 3, "");
			saveImage(imagePath);
		}
	}

	private void saveImage(String imagePath) {
		System.out.println("保存图片===saveImage===chatactivity===messageBody=>" + imagePath);
		// The copy runs on a new thread rather than the pool, printing the path first.
		new Thread(new SingleChatCopyFileTask(this, imagePath)).start();
	}

	/**
	 * 根据ID更改好友信息
	 * 
	 * @param id
	 */
	private void syncFriendInfo(String id) {
		// Queues SingleChatDeleteMessageTask with the account on the thread pool.
		ThreadPoolHelper.execute(new SingleChatDeleteMessageTask(this, id));
	}

	/**
	 * 发送消息
	 */
	void sendShareMessage(String body, String msgType, String msgTag, String messageBody, String sendTime) {

		// Text, image, video, sticker and share beans are all created through this task; its
		// argument order is sendTime, body, msgType, msgTag, messageBody.
		ThreadPoolHelper.execute(new SingleChatSendMessageTask(this, sendTime, body, msgType, msgTag, messageBody));
	}

	void updateMessageStatus(String status, String messageId) {
		ThreadPoolHelper.execute(new UpdateTask(this, status, messageId));
	}

	void removeMessage(String key, String value) {
		ThreadPoolHelper.execute(new RemoveTask(this, key, value));
	}

	/**
	 * 发送单聊消息
	 */
	void sendWithContent(ChatShowBean bean, String voiceBody) {

		// Only voice (2), image (3) and video (4) beans are sent here; any other type is silently
		// ignored.
		if ("3".equals(bean.getType()) || "4".equals(bean.getType()) || "2".equals(bean.getType())) {
			sendIMMessage(bean, "" + voiceBody);
		}
	}

	/**
	 * 根据显示内容，更改当前输入布局
	 * 
	 * @param isforce
	 */
	public void refreshInputMode(boolean isforce) {
		// After restoring text input it refreshes the adapter and scrolls to the last row.
		setInputMode(isforce);
		messageAdapter.notifyDataSetChanged();
		listView.getRefreshableView().setSelection(messages.size());
	}

	/**
	 * 设置输入模式
	 */
	void setInputMode(boolean isforce) {
		// Restores plain text input: panels and the sound button hidden, edit box shown, and the
		// send button shown only when the box has text (the voice button otherwise). The bar is
		// reset to 50 dp and all button states to 1.
		ViewUtils.toggleSoftInput(isforce, this);

		moreGrid.setVisibility(View.GONE);
		soundButton.setVisibility(View.GONE);
		faceView.setVisibility(View.GONE);
		messageEdit.setVisibility(View.VISIBLE);
		smileButton.setVisibility(View.VISIBLE);
		fileButton.setVisibility(View.VISIBLE);

		if ((TextUtils.isEmpty(messageEdit.getText()))) {
			voiceButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else {
			sendButton.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);

		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(this, 50));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomView.setLayoutParams(params);

		// 初始化底部状态
		fileButton.index = 1;
		smileButton.index = 1;
		voiceButton.index = 1;

		voiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_voice_selector));
		fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_more_selector));
		smileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_more_ic_face));
	}

	/**
	 * 更新内容
	 * 
	 * @param type
	 *            0：首次加载， 1：加载更多
	 */
	void updateMessages(int type, int count, ArrayList<ChatShowBean> beans) {
		// Type 0 replaces the list and scrolls to the bottom. Type 1 prepends an older page, where
		// count is the number of rows loaded: it resets the adapter, selects the last prepended
		// row and ends the refresh animation.
		if (type == 0) { // 首次加载

			messages.clear();
			messages.addAll(beans);

			messageAdapter.notifyDataSetChanged();
			listView.getRefreshableView().setSelection(messages.size());
			pageCount++; // 页数加1
			if (TApplication.chatObject != null) {
				// The first load also queues a friend-info sync for the current partner whenever
				// chatObject is set.
				syncFriendInfo(TApplication.chatObject.getAccount());
			}

		} else if (type == 1) { // 加载更多历史记录
			messages.addAll(0, beans);

			messageAdapter.notifyDataSetChanged();
			noMoreHistory = false;
			listView.getRefreshableView().setAdapter(messageAdapter);
			listView.getRefreshableView().setSelection(count - 1);
			listView.onRefreshComplete();
			// An empty page leaves pageCount unchanged and shows the no-more-history toast.
			if (count > 0) {
				pageCount++; // 页数加1
			} else {
				ToastUtils.showToast(this, getString(R.string.activity_chat_nomore_tips));
			}
		}
	}

	void sendMessage(ChatShowBean message) {
		// Voice beans (type 2) send with the last measured voiceDuration; other types send an
		// empty m_content.
		if (chatEnabled && inputEnabled) {
			if ("2".equals(message.getType())) {
				sendIMMessage(message, "" + voiceDuration);
			} else {
				sendIMMessage(message, "");
			}
		} else {
			sendMessageInternal(getString(R.string.activity_chat_tip_black), "10", TApplication.chatObject.getUserName(), "", "", "", "", "", "", "", TimeUtils.currentDateTime());
		}
	}

	/**
	 * 添加到聊天内容，并同步更新到界面
	 * 
	 * @param message
	 */
	void addMessage(ChatShowBean message) {
		// Keeps only the newest 10 rows. Example: with 12 rows, i=0 and i=1 each remove the head,
		// and at i=2 the test 12-2>10 fails, leaving 10 rows and pageCount 1.
		messages.add(message);
		int length = messages.size();
		if (length > 10) {
			for (int i = 0; i < length; i++) {
				if (length - i > 10) {
					messages.remove(0);
				}
			}
			pageCount = 1;
		}
		messageAdapter.notifyDataSetChanged();
		listView.getRefreshableView().setSelection(messages.size());
	}

	/**
	 * 重置输入布局，隐藏相关视图
	 */
	final void resetInputLayout() {
		// Unlike setInputMode, this does not touch the keyboard or the edit box and always hides
		// the send button.
		moreGrid.setVisibility(View.GONE);
		soundButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
		faceView.setVisibility(View.GONE);
		smileButton.setVisibility(View.VISIBLE);
		fileButton.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(this, 50));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomView.setLayoutParams(params);

		// 初始化底部状态
		fileButton.index = 1;
		smileButton.index = 1;
		voiceButton.index = 1;

		voiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_voice_selector));
		fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_more_selector));
		smileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_more_ic_face));
	}

	@Override
	protected void onPause() {
		// 先置为默认不显示状态
		setInputMode(false);
		if (faceView.isShown()) {
			faceView.setVisibility(View.GONE);
		}
		if (moreGrid.isShown()) {
			moreGrid.setVisibility(View.GONE);
		}
		super.onPause();
	}

	private void sendIMMessage(ChatShowBean chatData, String voiceDuration) {

		HashMap<String, String> content = new HashMap<String, String>();

		// 分享类消息
		if ("102".equals(chatData.getType()) || "111".equals(chatData.getType()) || "112".equals(chatData.getType()) || "113".equals(chatData.getType()) || "115".equals(chatData.getType()) || "114".equals(chatData.getType())) {
			content.put("shareType", chatData.getType());
			content.put("m_type", "102");
		} else {
			content.put("m_type", chatData.getType());
		}

		content.put("m_body", chatData.getBody());
		content.put("m_content", voiceDuration);

		// The timestamp is the server-adjusted clock, not the bean's send time; the bean's send
		// time instead goes to the send callback so the result can find the local row.
		content.put("m_timestamp", TimeUtils.serverTimeMillis() + "");
		content.put("dixun_num", TApplication.userInfo.getDixunNumber());
		content.put("m_nick", TApplication.userInfo.getNickName());
		content.put("m_portrait", TApplication.userInfo.getPortrait());

		// 乐视标志
		if (!TextUtils.isEmpty(sourceFlag) && sourceFlag.equals("1")) {
			content.put("m_is_letv", sourceFlag);
		}

		CustomMessageAttachment attachment = new CustomMessageAttachment();
		attachment.loadFromMap(content);
		// The map is carried in a custom attachment on a P2P message addressed to currentAccount.
		IMMessage message = MessageBuilder.createCustomMessage(currentAccount, SessionTypeEnum.P2P, attachment);

		sendIMMessageWithCallback(message, chatData.getSendTime());
	}

	private void sendIMMessageWithCallback(IMMessage message, String sendTime) {

		NIMClient.getService(MsgService.class).sendMessage(message, true)
				.setCallback(new MessageSendCallback(this, sendTime));
	}

	/**
	 * 自定义列表OnRefresh事件
	 */
	public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {

		/**
		 * 放开后触发下拉刷新
		 */
		@Override
		public void onPullToDownRefresh() {
			// The no-more-history case shows a toast and ends the refresh animation here because
			// no load will end it.
			if (!noMoreHistory) { // 判断是否加载上限
				loadMoreHistory(); // 未达到上限，则继续加载
			} else {
				ToastUtils.showToast(ChatActivity.this, getString(R.string.activity_chat_nomore_tips));
				listView.onRefreshComplete();
			}
		}

		/**
		 * 放开后触发上拉刷新
		 */
		@Override
		public void onPullToUpRefresh() {
			// Pulling up only shows a tip; nothing is loaded.
			ToastUtils.showToast(ChatActivity.this, getString(R.string.activity_chat_clear_tips));
		}
	}

	// 底部控制条监听
	class ChatButtonClickListener implements View.OnClickListener {
		final ChatActivity activity = ChatActivity.this;

		private ChatButtonClickListener() {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_smile: // 控制表情界面的显示
				// index 1 opens the face panel and sets the other buttons back to 1; index 2
				// returns to the keyboard through refreshInputMode.
				if (smileButton.index == 1) { // 第一次按
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(ChatActivity.this, 220));
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					bottomView.setLayoutParams(params);

					smileButton.index = 2;
					smileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_keyboard_selector));

					voiceButton.index = 1;
					voiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_voice_selector));

					fileButton.index = 1;
					fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_more_selector));
					
					messageEdit.setVisibility(View.VISIBLE);
					soundButton.setVisibility(View.GONE);
					moreGrid.setVisibility(View.GONE);
					
					ViewUtils.toggleSoftInput(false, ChatActivity.this);
					// The keyboard is hidden first and the face panel is shown in a later posted
					// runnable.
					handler.post(new ShowEmptyRunnable(this));

				} else if (smileButton.index == 2) { // 第二次按
					refreshInputMode(true);
				}

				//如果是文本就显示发送按钮
				sendButton.setVisibility(View.GONE);
				voiceButton.setVisibility(View.GONE);
				if ("".equals(messageEdit.getText().toString())) {
					voiceButton.setVisibility(View.VISIBLE);
				} else {
					sendButton.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.btn_file: // 控制显示附加更多功能界面
				// Same two-state toggle as the smile button, but it opens the more-functions grid
				// and hides the face panel.
				if (fileButton.index == 1) { // 第一次按下
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(ChatActivity.this, 220));
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					bottomView.setLayoutParams(params);

					fileButton.index = 2;
					fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_keyboard_selector));

					voiceButton.index = 1;
					voiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_voice_selector));

					smileButton.index = 1;
					smileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_more_ic_face));
					
					messageEdit.setVisibility(View.VISIBLE);
					soundButton.setVisibility(View.GONE);
					faceView.setVisibility(View.GONE);
					handler.post(new ShowNoticeRunnable(this));
					ViewUtils.toggleSoftInput(false, ChatActivity.this);
					
				} else if (fileButton.index == 2) { // 第二次按下
					refreshInputMode(true);
				}
				//如果是文本就显示发送按钮
				sendButton.setVisibility(View.GONE);
				voiceButton.setVisibility(View.GONE);
				if ("".equals(messageEdit.getText().toString())) {
					voiceButton.setVisibility(View.VISIBLE);
				} else {
					sendButton.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.btn_change: // 控制切换成语音输入模式
				// The voice toggle always resets the bar to 50 dp before switching modes.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(ChatActivity.this, 50));

				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				bottomView.setLayoutParams(params);
				if (voiceButton.index == 1) { // 切换语音输入
					voiceButton.index = 2;
					voiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_keyboard_selector));

					fileButton.index = 1;
					fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_more_selector));

					smileButton.index = 1;
					smileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_more_ic_face));
					ViewUtils.toggleSoftInput(false, ChatActivity.this);
					messageEdit.setVisibility(View.GONE);
					soundButton.setVisibility(View.VISIBLE);
					faceView.setVisibility(View.GONE);
					moreGrid.setVisibility(View.GONE);
					sendButton.setVisibility(View.GONE); // 隐藏发送按钮
					listView.getRefreshableView().setSelection(messages.size());

				} else if (voiceButton.index == 2) { // 再次切换打开键盘
					refreshInputMode(true);

				}
				break;
			case R.id.btn_send: // 发送消息
				// 当输入框为空时
				if (messageEdit.getText().toString().trim().equals("")) {
					ToastUtils.showToast(ChatActivity.this, getString(R.string.warning_input_null));
					break;
				}
				// 判断输入内容是否大于最大输入长度
				if (messageEdit.getText().toString().trim().length() >= TApplication.maxChatLength) {
					ToastUtils.showToast(ChatActivity.this, getString(R.string.dixun_chat_message_too_long));
					break;
				}
				String content = messageEdit.getText().toString();

				// The untrimmed text is queued as type "1", so leading and trailing spaces are
				// kept in the message.
				sendShareMessage(content, "1", "0", "", "");

				messageEdit.setText("");
				
				//当前是表情界面，不处理其他操作
				if(faceView.getVisibility() == View.VISIBLE){
					voiceButton.index = 1;
					voiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_voice_selector));
					
				}else{
					refreshInputMode(true);
				}
				
				break;
			default:
				break;
			}
		}
	}
}
