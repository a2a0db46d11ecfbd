/*
 * Runs one team chat screen on the NIM SDK. It shows a pageable message list and a bottom bar that
 * switches between typing, hold-to-talk voice, an emoji panel and a more-functions grid, and it
 * sends text, images, voice, video, files, faces and shared content cards. Outgoing content is
 * first stored through sendMessageTask, and uploads run on ParallelTaskExecutor. handleSendResult
 * then turns a successful upload into a custom team message built by buildAndSendMessage.
 * Background work runs as task objects on ThreadPoolHelper, whose results come back as messages to
 * the handler. Broadcasts handled in onReceive feed incoming group messages, connection state,
 * membership, title changes and share requests into the same paths, all keyed on the shared
 * TApplication.chatObject that onResume reloads.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import com.netease.nimlib.sdk.team.TeamService;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.MainActivity;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.util.ActivityNavigator;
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
import com.quavalia.bydfans.xmpp.adapter.GroupChatAdapter;
import com.quavalia.bydfans.xmpp.adapter.MoreFunctionAdapter;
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
import java.util.Map;

/**
 * Activity for one group conversation. It keeps the message list, the bottom-bar state and the
 * voice recording state in instance fields. The bottom-bar state is tracked through the index
 * field of three InputButtons: 1 means a click opens that button's panel, and 2 means the panel is
 * open and a click returns to the keyboard.
 */
@SuppressLint("ClickableViewAccessibility")
public class GroupChatActivity extends BaseActivity {

	/**
	 * Icons handed to MoreFunctionAdapter for the more-functions grid; refreshMoreGrid reuses the
	 * same array.
	 */
	final int[] moreIcons = new int[] { R.drawable.chat_more_ic_pic, R.drawable.chat_more_ic_video };

	/**
	 * Static, so it is shared by every instance and outlives the activity. init and the share.chat
	 * broadcast read it: 2, 4, 5, 6 and 7 open the share confirm dialog, 3 sends the card-share
	 * broadcast, and any other value does nothing.
	 */
	public static int shareMode = 1;

	private ImageView netMentionImage;
	private MoreFunctionAdapter moreAdapter;
	TitleView titleView;/* 标题View */
	PullToRefreshListView listView;/* 消息列表 */
	GroupChatAdapter messageAdapter;/* 聊天消息适配器 */

	InputButton voiceButton;/* 语音按钮 */

	private LinearLayout connectLayout;

	private ProgressBar connectProgress;

	private TextView connectMentionText;

	private LinearLayout bottomLayout;/* 底部布局 */

	Button sendButton;/* 发送按钮 */
	MyEditText messageEdit;/* 消息输入框 */
	GridView moreGrid;/* 其他菜单 */
	FaceView faceView;/* 表情选择 */
	/**
	 * Hold-to-talk button shown in voice mode; presses on it are detected in dispatchTouchEvent by
	 * its window rectangle, not by a click listener.
	 */
	private Button soundButton;/** 录音按钮 */
	private InputButton fileButton, smileButton;/* 文件按钮, 表情按钮 */

	/**
	 * Set by startVoiceRecord and cleared by stopVoiceRecord under the activity lock.
	 */
	private RecordThread recordThread; /* 录音线程 */

	/**
	 * 录音振幅换算成音量等级的除数
	 */
	private static int amplitudeScale = 2978;

	/**
	 * 录音对象
	 */
	private MediaRecorder recorder;

	/**
	 * 录音文件名称(定时间戳)
	 */
	String recordFileName;

	/** 聊天消息列表 **/
	ArrayList<ChatShowBean> messages; /* 聊天消息 */
	/**
	 * Handed to GroupChatAdapter together with messages; the code in this class only creates it.
	 */
	ArrayList<String> imagePaths; /* 图片路径 */
	int pageIndex; /* 查询页 */
	/**
	 * Read from the intent_key_back extra, which defaults to true when absent.
	 */
	private boolean finishOnBack; /* 点击回退键是否结束 */
	/**
	 * Cleared in findViews and after a pull-down result; while it is true a pull-down shows the
	 * no-more toast instead of loading.
	 */
	boolean noMoreHistory; /* 是否还有更多 */
	/**
	 * Taken from the intent_key_code extra in initGetData; when true the activity finishes right
	 * away.
	 */
	boolean finishRequested = false; /* 是否结束页面 */

	/**
	 * Window y of the cancel line: the sound button's top minus 100 dp, recomputed on every
	 * ACTION_DOWN. A finger above it on move or release cancels the voice message.
	 */
	private int voiceTopY; /* 上滑取消录音的判定线 */

	private final int requestSend = 41;

	/**
	 * A press lasting this many milliseconds or less is rejected as too short; for example a
	 * release after 800 ms shows the too-short tip, while one after 1500 ms is sent.
	 */
	private final long minPressMillis = 1000;

	/**
	 * Time of the ACTION_DOWN that started recording; used both for the too-short test and to
	 * compute voiceDuration.
	 */
	private long pressStartTime = 0;
	/**
	 * Codes posted to handler. The cancel code is sent with a 500 ms delay after a cancelled or
	 * too-short press, and the amplitude code carries the level from RecordThread.
	 */
	private final int msgCancelVoice = 44;
	private final int msgAmplitude = 45;
	private final int msgVoiceDone = 46;

	/**
	 * Collects the upload ids of an image batch, comma-joined, until handleSendResult sees the
	 * last upload; it is then reset to empty.
	 */
	private String pendingImageIds = "";
	/**
	 * Text entered alongside a picked image batch. Set in onActivityResult, sent as the content of
	 * the message for the last image, then reset.
	 */
	private String pendingContent = "";

	/**
	 * Number of history pages loaded. loadHistoryPage increments it, and appendMessage forces it
	 * to 1 when it trims the list.
	 */
	int pageCount = 0;
	/**
	 * Eleven voice-level frames. RecordThread's levels run from 0 up to 11, since the largest
	 * MediaRecorder amplitude of 32767 divided by 2978 gives 11.
	 */
	final int[] voiceIcons = new int[] { R.drawable.dixun_chat_send_voice_1, R.drawable.dixun_chat_send_voice_2, R.drawable.dixun_chat_send_voice_3, R.drawable.dixun_chat_send_voice_4, R.drawable.dixun_chat_send_voice_5,
			R.drawable.dixun_chat_send_voice_6, R.drawable.dixun_chat_send_voice_7, R.drawable.dixun_chat_send_voice_8, R.drawable.dixun_chat_send_voice_9, R.drawable.dixun_chat_send_voice_10,
			R.drawable.dixun_chat_send_voice_11 };

	protected boolean sendReady = false;
	/**
	 * Receives the messages posted through MessageSender.sendMessage by background tasks and by
	 * the recording thread, so their results reach the UI thread.
	 */
	final Handler handler = new ChatHandler(this);
	/**
	 * True between an ACTION_DOWN inside the visible sound button and the next ACTION_UP; gates
	 * all move and release handling.
	 */
	private boolean isRecording = false;

	/**
	 * True while the finger is above voiceTopY; RecordThread stops posting amplitude levels while
	 * it holds.
	 */
	private boolean isVoiceCancelled = false;

	/** 录音时长 */
	long voiceDuration;
	/**
	 * Overlay shown while recording, with voiceShowImage as its icon and sendMentionText as its
	 * hint.
	 */
	LinearLayout voiceLayout;
	ImageView voiceShowImage;
	private TextView sendMentionText;

	/**
	 * Besides returning the layout, keeps the keyboard hidden with resize-on-show, marks the app
	 * as inside a group chat (cleared in onDestroy) and requests a server time sync.
	 */
	@Override
	protected int getContentViewId() {
		// 键盘默认隐藏并调整布局
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		TApplication.inGroupChat = true;
		TimeUtils.syncServerTime();
		return R.layout.activity_chat;
	}

	/**
	 * Binds views, wires the adapters and listeners, shows the offline bar when there is no
	 * network, then sets the title and starts the message load. widgetListener is called here
	 * because the listeners it installs need the adapters and views created above.
	 */
	@Override
	protected void findViews() {
		noMoreHistory = false;
		titleView = (TitleView) findViewById(R.id.view_title);
		bottomLayout = (LinearLayout) findViewById(R.id.view_bottom);
		// A fixed 50 dp bar pinned to the bottom. The smile and more buttons enlarge it to 220 dp,
		// and showInputMode, showVoiceBar and the voice toggle restore 50 dp.
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(this, 50));
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setLayoutParams(bottomParams);
		listView = (PullToRefreshListView) findViewById(R.id.activity_chat_listview);
		soundButton = (Button) findViewById(R.id.btn_sound);
		messageEdit = (MyEditText) findViewById(R.id.edit_message);
		sendButton = (Button) findViewById(R.id.btn_send);
		fileButton = (InputButton) findViewById(R.id.btn_file);
		voiceButton = (InputButton) findViewById(R.id.btn_change);
		smileButton = (InputButton) findViewById(R.id.btn_smile);
		moreGrid = (GridView) findViewById(R.id.activity_chat_view_more);
		faceView = (FaceView) findViewById(R.id.activity_chat_view_faceview);

		connectLayout = (LinearLayout) findViewById(R.id.ll_waitting_connect);
		connectProgress = (ProgressBar) findViewById(R.id.pb_connect_mention);
		connectMentionText = (TextView) findViewById(R.id.txt_connect_mention);
		netMentionImage = (ImageView) findViewById(R.id.img_net_mention);

		voiceLayout = (LinearLayout) findViewById(R.id.ll_send_voice);
		voiceShowImage = (ImageView) findViewById(R.id.img_voice_show);
		sendMentionText = (TextView) findViewById(R.id.txt_send_mention);

		moreAdapter = new MoreFunctionAdapter(this, moreIcons);

		moreGrid.setAdapter(moreAdapter);

		// messages is the list the adapter renders; each later change to it is followed by
		// notifyDataSetChanged.
		messages = new ArrayList<ChatShowBean>();
		imagePaths = new ArrayList<String>();
		messageAdapter = new GroupChatAdapter(this, messages, imagePaths, listView);

		// The adapter goes on the inner list view returned by getRefreshableView, not on the
		// pull-to-refresh wrapper.
		listView.getRefreshableView().setAdapter(messageAdapter);
		listView.setOnRefreshListener(new PullRefreshListener());

		widgetListener();
		bottomLayout.setVisibility(View.VISIBLE);

		if (!NetUtils.isNetworkAvailable(this)) {
			showNetError();
		}
		// 带群名标记时显示群名, 否则显示群聊人数
		if (TApplication.chatObject != null && !TextUtils.isEmpty(TApplication.chatObject.getMemberCount())) {
			// A group name carrying the @#GrOuP_NaMe#@ marker is a user-chosen name and is shown
			// with the marker removed; otherwise the title is 群聊 followed by the member count,
			// e.g. 群聊(5).
			if (TApplication.chatObject.getGroupName().contains("@#GrOuP_NaMe#@")) {
				titleView.setTitle(TApplication.chatObject.getGroupName().replace("@#GrOuP_NaMe#@", ""));
			} else {
				titleView.setTitle("群聊(" + TApplication.chatObject.getMemberCount() + ")");
			}
		} else {
			// Without a member count, LoadGroupTask fetches the group on the thread pool instead.
			loadGroupInfo();
		}
		// Runs whichever title branch was taken; it starts LoadMessagesTask on the thread pool.
		reloadGroupTitle();
	}

	private void loadGroupInfo() {
		ThreadPoolHelper.execute(new LoadGroupTask(this));
	}

	// 实现分享
	@Override
	protected void init() {
		// Acts on a share that was queued in shareMode before this screen opened.
		if (shareMode == 2) {
			showShareDialog(shareMode);
		} else if (shareMode == 3) {
			// Card sharing needs no dialog; the share.card branch of onReceive handles this action
			// by sending one card per entry in TApplication.shareContacts.
			sendBroadcast(new Intent("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.card"));
		} else if (shareMode == 4) {
			showShareDialog(shareMode);
		} else if (shareMode == 5) {
			showShareDialog(shareMode);
		} else if (shareMode == 6) {
			showShareDialog(shareMode);
		} else if (shareMode == 7) {
			showShareDialog(shareMode);
		}

	}

	/**
	 * This is the confirm dialog for a pending share of TApplication.homeNews. When the bean has
	 * no image URL in getDateText(), the default share icon is shown.
	 */
	private void showShareDialog(int pos) {
		// pos is handed to ShareClickListener together with the dialog. The content line shows the
		// same title|detail-url pair that share messages use as their detail field.
		RelativeLayout shareLay = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.share_sure_dailog, null);
		TextView txt_title = (TextView) shareLay.findViewById(R.id.txt_title);
		ImageView img_dialog = (ImageView) shareLay.findViewById(R.id.img_dialog);
		TextView txt_content = (TextView) shareLay.findViewById(R.id.txt_content);
		txt_title.setText(TApplication.homeNews.getTitle());
		txt_content.setText(TApplication.homeNews.getTitle() + "|" + TApplication.homeNews.getInfoDetailUrl());
		if (TextUtils.isEmpty(TApplication.homeNews.getDateText())) {
			img_dialog.setImageResource(R.drawable.default_share_icon);
		} else {
			ImageLoaderFactory.create(1, R.drawable.default_icon_1).displayImage(img_dialog, TApplication.homeNews.getDateText());
		}
		// show() comes first so the dialog window exists; its content is then replaced with the
		// inflated layout, and the buttons are bound on that layout afterwards.
		AlertDialog alertBox = new AlertDialog.Builder(this).create();
		alertBox.show();
		alertBox.getWindow().setContentView(shareLay);
		((Button) shareLay.findViewById(R.id.btn_canel)).setOnClickListener(new ShareCancelClickListener(this, alertBox));
		((Button) shareLay.findViewById(R.id.btn_ok)).setOnClickListener(new ShareClickListener(this, alertBox, pos));
	}

	@Override
	protected void initGetData() {
		// A caller can pass intent_key_code to close the chat at once. Execution still continues
		// to read the back flag after finish().
		finishRequested = getIntent().getBooleanExtra(getString(R.string.intent_key_code), false);
		if (finishRequested) {
			finish();
		}
		finishOnBack = getIntent().getBooleanExtra(getString(R.string.intent_key_back), true);
	}

	@Override
	protected void widgetListener() {
		// Installs every UI listener. Most listener objects receive this activity and act on its
		// fields.
		titleView.setBackButton(new ExitChatClickListener(this));
		titleView.setOnClickListener(new ClosePanelClickListener(this));

		ButtonClickListener buttonClick = new ButtonClickListener();
		voiceButton.setOnClickListener(buttonClick);
		sendButton.setOnClickListener(buttonClick);
		fileButton.setOnClickListener(buttonClick);
		smileButton.setOnClickListener(buttonClick);

		moreGrid.setOnItemClickListener(new GroupChatMoreItemClickListener(this));

		// Paste events from MyEditText go to ClipboardPasteListener.
		messageEdit.setOnClipboardListener(new ClipboardPasteListener(this));
		messageEdit.setOnClickListener(new InputFocusClickListener(this));
		messageEdit.addTextChangedListener(new InputTextWatcher(this));
		messageEdit.setOnFocusChangeListener(new InputFocusListener(this));

		titleView.getTxt_right_img().setBackgroundResource(R.drawable.dixun_chat_group_message);
		titleView.setRightViewListener(new GroupInfoClickListener(this));

		faceView.setOnItemClickListener(new FaceSelectListener(this));
		faceView.setOnItemLongClickListener(new FaceLongClickListener(this));
		faceView.setOnDeleteListener(new BackspaceClickListener(this)); // 点击删除表情操作

		// The list reports size changes, touches and scrolling to separate listeners; touches on
		// the list are handled by HideInputOnTouchListener.
		listView.setOnSizeChangListener(new ListScrollListener(this));
		listView.setOnTouchListener(new HideInputOnTouchListener(this));
		listView.setOnScrollListener(new GroupScrollListener(this));
	}

	/**
	 * Dispatches on the broadcast action. Every branch is followed by super.onReceive, so the base
	 * class also sees each intent.
	 */
	@Override
	protected void onReceive(Context context, final Intent intent) {
		// Incoming group message: the fields are read from the extras, and sendMessageInternal
		// drops the message unless its group id matches the open group.
		if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.getgroupmessage")) {
			// 接收并处理群消息
			String body = intent.getStringExtra(getString(R.string.intent_message_body)), type = intent.getStringExtra(getString(R.string.intent_message_type));
			String nick = intent.getStringExtra(getString(R.string.intent_message_from_name));
			String group = intent.getStringExtra(getString(R.string.intent_message_from));
			String id = intent.getStringExtra(getString(R.string.intent_key_id));
			String portrait = intent.getStringExtra(getString(R.string.intent_key_image_path));
			String username = intent.getStringExtra(getString(R.string.intent_key_username));
			String noteName = intent.getStringExtra(getString(R.string.intent_key_note_name));
			String dixunNumStr = intent.getStringExtra(getString(R.string.intent_message_dixun));
			String sortKey = intent.getStringExtra(getString(R.string.intent_message_send_time_position));
			// The image note is only read for types 3, 2 and 4; all other types pass an empty
			// string.
			String imgnote = "3".equals(type) || "2".equals(type) || "4".equals(type) ? intent.getStringExtra(getString(R.string.intent_key_imgnote)) : "";
			sendMessageInternal(body, type, nick, group, portrait, id, username, noteName, dixunNumStr, imgnote, sortKey);
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.disconnect")) {// 请检查网络
			ToastUtils.showToast((Context) this, (Object) getString(R.string.exception_net_not_good_except));
			showConnecting();
		} else if (intent.getAction().equals("com.quavalia.bydfans.xmpp.service.ChatService.connect.servers")) {
			// Collapses the status bar with an animation only if it is currently showing.
			if (connectLayout.getVisibility() == View.VISIBLE) {
				AnimationHelper.scaleDownVertical(connectLayout);
				connectLayout.setVisibility(View.GONE);
			}
		} else if (intent.getAction().equals("action_broadcast_net_change_available")) {
			// The network came back: show the connecting state and ask the chat service to check
			// its connection.
			showConnecting();
			sendBroadcast(new Intent().setAction("com.quavalia.bydfans.service.ChatService.check.connect.info"));
		} else if (intent.getAction().equals("action_broadcast_net_change_available_no")) {
			showNetError();
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.destroygroupnotice")) {// 解散群
			ToastUtils.showToast((Context) this, (Object) getString(R.string.activity_chat_destroy_notice));
			// Group dissolved: return to MainActivity, clearing the screens above it.
			ActivityNavigator.startActivityClearTop(GroupChatActivity.this, MainActivity.class);
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.removednotice")) {// 被踢出群
			String groupId = intent.getStringExtra(getString(R.string.intent_key_group_id));
			// Removed from the group: the local group record is deleted on the thread pool before
			// the screen closes with the exit animation.
			removeGroupLocal(groupId);
			ToastUtils.showToast((Context) this, (Object) getString(R.string.activity_chat_removed_notice));
			finish();
			overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.downloadfinish")) {
			// The success flag defaults to true when the extra is absent.
			boolean code = intent.getBooleanExtra(getString(R.string.intent_key_code), true);
			String mentionPath = intent.getStringExtra("LocalParentPathVideo");
			if (code) {
				// Finds the first type 4 message whose body equals the downloaded path. It marks
				// that message with chatObjectId "1", clears its downloading flag, and starts
				// MarkReadRunnable with its list index.
				for (int i = 0; i < messages.size(); i++) {
					if (messages.get(i).getMessage().equals(mentionPath)) {
						if (messages.get(i).getMessageType().equals("4")) {
							messages.get(i).setChatObjectId("1");
							messages.get(i).setDownloading(false);
							if (messages.get(i) != null) {
								ThreadPoolHelper.execute(new MarkReadRunnable(GroupChatActivity.this, i));
								messageAdapter.notifyDataSetChanged();
							}
							break;
						}
					}
				}
				messageAdapter.notifyDataSetChanged();
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.groupnamechange")) {
			String g_id = intent.getStringExtra(getString(R.string.intent_key_group_id));
			String g_name = intent.getStringExtra(getString(R.string.intent_key_group_name));
			// The broadcast is ignored when either extra is missing.
			if (g_id == null || g_name == null) {
			} else if (g_id.equals(TApplication.chatObject.getGroupId())) {
				if (g_name.contains("@#GrOuP_NaMe#@")) {
					titleView.setTitle(g_name.replace("@#GrOuP_NaMe#@", ""));
				} else {
					// An unmarked name is treated as a 、-separated list of member names, so the
					// title shows the count of parts; for example A、B、C gives 群聊(3).
					titleView.setTitle("群聊(" + g_name.split("、").length + ")");
				}
				// The name stored on chatObject always has the marker removed.
				TApplication.chatObject.setGroupName(g_name.replace("@#GrOuP_NaMe#@", ""));
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.groupmemberchange")) {
			String nick = intent.getStringExtra(getString(R.string.intent_key_nick));
			String id = intent.getStringExtra(getString(R.string.intent_key_id));
			String g_id = intent.getStringExtra(getString(R.string.intent_key_group_id));
			if (g_id.equals(TApplication.chatObject.getGroupId())) {
				// Both member join and member removal post the same type 10 notice, carrying the
				// member's id and nick, to the handler.
				sendMemberJoinMessage(nick, id);
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.groupmemberremove")) {
			String nick = intent.getStringExtra(getString(R.string.intent_key_nick));
			String id = intent.getStringExtra(getString(R.string.intent_key_id));
			String g_id = intent.getStringExtra(getString(R.string.intent_key_group_id));
			if (g_id.equals(TApplication.chatObject.getGroupId())) {
				sendMemberJoinMessage(nick, id);
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.share.news")) {
			// 分享的新闻
			Map<String, String> news = new HashMap<String, String>();
			// Builds a type 102 news share from TApplication.homeNews. Each key and value is
			// stored with its own quotes so that the map's toString can be turned into JSON text.
			HomeNewsBean bean = TApplication.homeNews;
			// Double quotes inside the title become single quotes so they cannot end the quoted
			// value early.
			news.put("\"title\"", "\"" + bean.getTitle().replace("\"", "\'") + "\"");
			news.put("\"detail\"", "\"" + bean.getTitle().replace("\"", "\'") + "|" + bean.getInfoDetailUrl() + "\"");
			news.put("\"shareImageUrl\"", "\"" + bean.getDateText() + "\"");
			news.put("\"summary\"", "\"" + bean.getSummary() + "\"");
			news.put("\"commentnum\"", "\"" + bean.getCommentNum() + "\"");
			news.put("\"dateline\"", "\"" + bean.getDateline() + "\"");
			news.put("\"aid\"", "\"" + bean.getPosition() + "\"");
			news.put("\"fid\"", "\"" + bean.getTypeName() + "\"");
			news.put("\"catname\"", "\"" + bean.getCatname() + "\"");
			news.put("\"isPortal\"", "\"" + bean.getIsPortal() + "\"");
			news.put("\"shareType\"", "\"" + bean.getType() + "\"");
			news.put("\"bannerType\"", "\"" + bean.getBannerType() + "\"");
			String head, url;
			// The map is turned into a JSON-like string. Keys and values are wrapped in quotes
			// before insertion, AbstractMap.toString joins entries as {k=v, k=v}, the "=" between a
			// quoted key and its value becomes ":", and the closing brace is dropped so shareUrl can
			// be appended. For example,
			// {"title"="a", "aid"="7"} becomes {"title":"a", "aid":"7","shareUrl":"u"}. Field
			// order follows HashMap iteration, not insertion order.
			url = news.toString().replace("\"=\"", "\":\"").replace("}", "").replace("}", "");
			head = url + ",\"shareUrl\":\"" + bean.getInfoDetailUrl() + "\"}";
			// Stored and sent as type 102, and then the share is reported through
			// ShareRequestCallback.
			sendMessageTask(head, "102", "0", "", "");
			reportShareTask(bean);
		} else if (intent.getAction().equals("com.quavalia.bydfans.xmpp.adapter.Chat.init.input")) {
			// Collapses any panel and hides the keyboard.
			showInputMode(false);
		} else if (intent.getAction().equals("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat")) {
			finish();
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.send_message")) {
			// 通知发送消息
			ChatShowBean bean = (ChatShowBean) intent.getExtras().get("message_bean");
			if (bean.getMessageType().equals("2")) {
				buildAndSendMessage(bean, bean.getHeadPinyin(), TApplication.chatObject.getGroupId());
			} else {
				buildAndSendMessage(bean, "", TApplication.chatObject.getGroupId());
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat")) {
			// 清空
			pageCount = 0;
			messages.clear();
			messageAdapter.notifyDataSetChanged();
			TApplication.chatObject = ChatObjectStore.loadChatObject();
			if (TApplication.chatObject.getMemberCount() != null) {
				if (TApplication.chatObject.getGroupName().contains("@#GrOuP_NaMe#@")) {
					titleView.setTitle(TApplication.chatObject.getGroupName().replace("@#GrOuP_NaMe#@", ""));
				} else {
					titleView.setTitle("群聊(" + TApplication.chatObject.getMemberCount() + ")");
				}
			} else {
				loadGroupInfo();
			}
			reloadGroupTitle();
		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.card")) {
			// Sends one type 101 card message per selected contact. The card text keeps the map's
			// closing brace and has no shareUrl; for example it comes out as {"nickName":"n",
			// "c_user_no":"1", "ofUserImage":"p"} in HashMap order.
			for (int i = 0; i < TApplication.shareContacts.size(); i++) {
				// 分享的名片
				Map<String, String> basrCardInfo = new HashMap<String, String>();
				ContactBean contact = TApplication.shareContacts.get(i);
				basrCardInfo.put("\"c_user_no\"", "\"" + contact.getDixunNum() + "\"");
				basrCardInfo.put("\"nickName\"", "\"" + contact.getNickName() + "\"");
				basrCardInfo.put("\"ofUserImage\"", "\"" + contact.getPortrait() + "\"");
				String basrcard = "";
				basrcard = basrCardInfo.toString().replace("\"=\"", "\":\"");
				sendMessageTask(basrcard, "101", "0", "", "");
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.question")) {
			// 分享的问题
			Map<String, String> addFriendInfo = new HashMap<String, String>();
			// Question share: same encoding as the news share, but with the question fields and
			// shareType fixed at 111.
			HomeNewsBean bean = TApplication.homeNews;
			addFriendInfo.put("\"title\"", "\"" + bean.getTitle().replace("\"", "\'") + "\"");
			addFriendInfo.put("\"detail\"", "\"" + bean.getTitle().replace("\"", "\'") + "|" + bean.getInfoDetailUrl() + "\"");
			addFriendInfo.put("\"pictures\"", "\"" + bean.getDateText() + "\"");
			addFriendInfo.put("\"endtime\"", "\"" + bean.getQEndTime() + "\"");
			addFriendInfo.put("\"id\"", "\"" + bean.getBannerImage() + "\"");
			addFriendInfo.put("\"author\"", "\"" + bean.getQName() + "\"");
			addFriendInfo.put("\"num\"", "\"" + bean.getACount() + "\"");// 回答个数
			addFriendInfo.put("\"time\"", "\"" + bean.getQTime() + "\"");// 提问时间
			addFriendInfo.put("\"price\"", "\"" + bean.getGold() + "\"");// 价格
			addFriendInfo.put("\"authorid\"", "\"" + bean.getQNameId() + "\"");
			addFriendInfo.put("\"name\"", "\"" + bean.getSign() + "\"");
			addFriendInfo.put("\"cid\"", "\"" + bean.getSignId() + "\"");
			addFriendInfo.put("\"type_id\"", "\"" + bean.getAnswerNote() + "\"");
			addFriendInfo.put("\"portirt\"", "\"" + bean.getQIcon() + "\"");
			addFriendInfo.put("\"description\"", "\"" + bean.getDescription() + "\"");
			addFriendInfo.put("\"hidden\"", "\"" + bean.isHidden() + "\"");
			addFriendInfo.put("\"to_type\"", "\"" + bean.getToType() + "\"");
			addFriendInfo.put("\"status\"", "\"" + bean.getStatus() + "\"");
			addFriendInfo.put("\"to_uid\"", "\"" + bean.getToUid() + "\"");
			addFriendInfo.put("\"username\"", "\"" + bean.getUsername() + "\"");
			addFriendInfo.put("\"shareType\"", "\"111\"");
			String head, url;
			url = addFriendInfo.toString().replace("\"=\"", "\":\"").replace("}", "").replace("}", "");
			head = url + ",\"shareUrl\":\"" + bean.getInfoDetailUrl() + "\"}";
			sendMessageTask(head, "111", "0", "", "");
			reportShareTask(bean);
		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.activity")) {
			// 分享的活动
			Map<String, String> addFriendInfo = new HashMap<String, String>();
			// Activity share: same encoding, with shareType 112 and the position in tid.
			HomeNewsBean bean = TApplication.homeNews;
			addFriendInfo.put("\"title\"", "\"" + bean.getTitle().replace("\"", "\'") + "\"");
			addFriendInfo.put("\"detail\"", "\"" + bean.getTitle().replace("\"", "\'") + "|" + bean.getInfoDetailUrl() + "\"");
			addFriendInfo.put("\"pictures\"", "\"" + bean.getDateText() + "\"");
			addFriendInfo.put("\"shareType\"", "\"112\"");
			addFriendInfo.put("\"fid\"", "\"" + bean.getTypeName() + "\"");
			addFriendInfo.put("\"tid\"", "\"" + bean.getPosition() + "\"");
			String head, url;
			url = addFriendInfo.toString().replace("\"=\"", "\":\"").replace("}", "").replace("}", "");
			head = url + ",\"shareUrl\":\"" + bean.getInfoDetailUrl() + "\"}";
			sendMessageTask(head, "112", "0", "", "");
			reportShareTask(bean);
		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.store")) {
			// 分享店铺
			Map<String, String> addFriendInfo = new HashMap<String, String>();
			// Store share: same encoding, with shareType 113 and the position in aid.
			HomeNewsBean bean = TApplication.homeNews;
			addFriendInfo.put("\"title\"", "\"" + bean.getTitle().replace("\"", "\'") + "\"");
			addFriendInfo.put("\"detail\"", "\"" + bean.getTitle().replace("\"", "\'") + "|" + bean.getInfoDetailUrl() + "\"");
			addFriendInfo.put("\"pictures\"", "\"" + bean.getDateText() + "\"");
			addFriendInfo.put("\"shareType\"", "\"113\"");
			addFriendInfo.put("\"fid\"", "\"" + bean.getTypeName() + "\"");
			addFriendInfo.put("\"aid\"", "\"" + bean.getPosition() + "\"");
			String head, url;
			url = addFriendInfo.toString().replace("\"=\"", "\":\"").replace("}", "").replace("}", "");
			head = url + ",\"shareUrl\":\"" + bean.getInfoDetailUrl() + "\"}";
			sendMessageTask(head, "113", "0", "", "");
			reportShareTask(bean);
		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.knowage")) {
			// 分享达人
			Map<String, String> addFriendInfo = new HashMap<String, String>();
			// Expert share, type 114: both the detail field and shareUrl use getKnowledgeUrl
			// instead of the detail URL.
			HomeNewsBean bean = TApplication.homeNews;
			addFriendInfo.put("\"title\"", "\"" + bean.getTitle().replace("\"", "\'") + "\"");
			addFriendInfo.put("\"detail\"", "\"" + bean.getTitle().replace("\"", "\'") + "|" + bean.getKnowledgeUrl() + "\"");
			addFriendInfo.put("\"pictures\"", "\"" + bean.getDateText() + "\"");
			addFriendInfo.put("\"shareImageUrl\"", "\"" + bean.getDateText() + "\"");
			addFriendInfo.put("\"shareType\"", "\"114\"");
			String head, url;
			url = addFriendInfo.toString().replace("\"=\"", "\":\"").replace("}", "").replace("}", "");
			head = url + ",\"shareUrl\":\"" + bean.getKnowledgeUrl() + "\"}";
			sendMessageTask(head, "114", "0", "", "");
			reportShareTask(bean);
		} else if ("com.quavalia.bydfans.xmpp.activity.ChatGroupInfo.members.changed".equals(intent.getAction())) {
			// titmembers is a comma-separated list of the changed members, and its length is the
			// change in count. For example, a stored count of 5 with "a,b" added gives 群聊(7), and
			// 7 is passed to updateTitleAsync.
			String group_id = intent.getStringExtra(getString(R.string.intent_key_group_id));
			String titmembers = intent.getStringExtra(getString(R.string.intent_key_group_members));
			String changetype = intent.getStringExtra(getString(R.string.intent_key_group_members_changetype));
			String iskick = intent.getStringExtra(getString(R.string.intent_key_group_members_iskick));
			String[] titmember = titmembers.split(",");
			if (group_id.equals(TApplication.chatObject.getGroupId())) {
				if (changetype.equals("add")) {
					// A named group, or one without a stored count, shows its stored group name as
					// the title.
					if (TApplication.chatObject.getGroupName().contains("@#GrOuP_NaMe#@") || TextUtils.isEmpty(TApplication.chatObject.getMemberCount())) {
						titleView.setTitle(TApplication.chatObject.getGroupName());
					} else {
						if (TApplication.chatObject.getMemberCount() != null) {
							int count = Integer.valueOf(TApplication.chatObject.getMemberCount());
							titleView.setTitle("群聊(" + (count + titmember.length) + ")");
							int num = Integer.valueOf(TApplication.chatObject.getMemberCount());
							updateTitleAsync(group_id, String.valueOf(num + titmember.length));
						} else {
							queryTeamInfo(group_id);
						}
					}
					// The join toast is shown for every addition to the current group; removals
					// show no toast.
					ToastUtils.showToast((Context) GroupChatActivity.this, (Object) getString(R.string.activity_chat_join_group));
				} else if (changetype.equals("remove")) {
					if (TApplication.chatObject.getGroupName().contains("@#GrOuP_NaMe#@") || TextUtils.isEmpty(TApplication.chatObject.getMemberCount())) {
						titleView.setTitle(TApplication.chatObject.getGroupName());
					} else {
						if (TApplication.chatObject.getMemberCount() != null) {
							int count = Integer.valueOf(TApplication.chatObject.getMemberCount());
							titleView.setTitle("群聊(" + (count - titmember.length) + ")");
							int num = Integer.valueOf(TApplication.chatObject.getMemberCount());
							updateTitleAsync(group_id, String.valueOf(num - titmember.length));
						} else {
							queryTeamInfo(group_id);
						}
					}
				}
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.xmpp.activity.ChatActivity.share.chat")) {
			// Same shareMode dispatch as init, for a share started while this chat is already
			// open.
			if (shareMode == 2) {
				showShareDialog(shareMode);
			} else if (shareMode == 3) {
				sendBroadcast(new Intent("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.card"));
			} else if (shareMode == 4) {
				showShareDialog(shareMode);
			} else if (shareMode == 5) {
				showShareDialog(shareMode);
			} else if (shareMode == 6) {
				showShareDialog(shareMode);
			} else if (shareMode == 7) {
				showShareDialog(shareMode);
			}
		}
		super.onReceive(context, intent);
	}

	/**
	 * Expands the status bar if it is hidden, then switches it to the red offline message with the
	 * warning icon and no spinner. showConnecting is the counterpart, with black text, no icon and
	 * the spinner.
	 */
	private void showNetError() {
		if (connectLayout.getVisibility() == View.GONE) {
			connectLayout.setVisibility(View.VISIBLE);
			AnimationHelper.scaleUpVertical(connectLayout);
		}
		connectMentionText.setTextColor(getResources().getColor(R.color.red_3c));
		netMentionImage.setVisibility(View.VISIBLE);
		connectMentionText.setText(getResources().getString(R.string.dixun_net_error));
		connectProgress.setVisibility(View.GONE);
	}

	private void showConnecting() {
		if (connectLayout.getVisibility() == View.GONE) {
			connectLayout.setVisibility(View.VISIBLE);
			AnimationHelper.scaleUpVertical(connectLayout);
		}
		connectMentionText.setTextColor(getResources().getColor(R.color.black_0a));
		netMentionImage.setVisibility(View.GONE);
		connectMentionText.setText(getResources().getString(R.string.dixun_im_connect_mention));
		connectProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Asks the NIM TeamService for the team and, at the same time, runs GroupInfoRequestCallback
	 * on ParallelTaskExecutor. The two results arrive in separate callbacks with no fixed order
	 * between them.
	 */
	protected void queryTeamInfo(String teamId) {
		NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new GroupChatTeamInfoCallback(this, teamId));
		ParallelTaskExecutor.execute(new GroupInfoRequestCallback(this, teamId));
	}

	/**
	 * Runs SaveDraftTask on the thread pool with the group id and the new member count.
	 */
	void updateTitleAsync(String group_id, String group_member_count) {
		ThreadPoolHelper.execute(new SaveDraftTask(this, group_id, group_member_count));
	}

	/**
	 * Reports a shared item on ParallelTaskExecutor; called after each content-share message.
	 */
	private void reportShareTask(HomeNewsBean bean) {
		ParallelTaskExecutor.execute(new ShareRequestCallback(this, bean));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event is handled (repeat count 0). It broadcasts the exit action
		// before finishing, and returning false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.chat_exit_reflush_data"));
			finish();
			ViewUtils.toggleSoftInput(false, GroupChatActivity.this);
			overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		NotificationHelper nh = new NotificationHelper();
		// Clears notification id 2 and reloads the current group from ChatObjectStore before
		// starting LoadGroupTask, so changes made while paused are picked up.
		nh.cancelNotification(this, 2);
		TApplication.chatObject = ChatObjectStore.loadChatObject();
		loadGroupInfo();
		ViewUtils.toggleSoftInput(false, GroupChatActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.inGroupChat = false;
		// Releases the adapter's player and stops any recording so the MediaRecorder is freed.
		messageAdapter.releasePlayer();
		stopVoiceRecord();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 25 handles the return from the group screen: result OK reloads, result 25 shows
		// the stored name without the marker, and results 32 and 44 close the chat. The other
		// codes send media.
		if (requestCode == 25) {
			if (resultCode == RESULT_OK) {
				reloadGroupTitle();
			} else if (resultCode == 25) {
				titleView.setTitle(TApplication.chatObject.getGroupName().replace("@#GrOuP_NaMe#@", ""));
			} else if (resultCode == 32) {
				finish();
			} else if (resultCode == 44) {
				finish();
			}
		} else if (requestCode == 10) { // 发送照相
			if (resultCode == RESULT_OK) {
				Bundle bundle = new Bundle();
				// The camera output is renamed to a millisecond timestamp name in cameraDir, and
				// the preview screen opens with request 15. AppPaths.imageName keeps the name so
				// the request 15 branch can check the file.
				AppPaths.imageName = System.currentTimeMillis() + ".jpg";// 将图片存放的路径存放到此处
				new File(AppPaths.cameraImagePath).renameTo(new File(AppPaths.cameraDir + AppPaths.imageName)); // the camera wrote cameraImagePath
				bundle.putString(getString(R.string.intent_key_image_path), AppPaths.cameraDir);
				bundle.putString(getString(R.string.intent_key_image_name), AppPaths.imageName);
				bundle.putBoolean(getString(R.string.intent_key_isremark), true);
				ActivityNavigator.startActivityForResult(GroupChatActivity.this, ImagePreviewActivity.class, bundle, 15);
			}
		}

		else if (requestCode == 29)// 选择多张图片并发送
		{
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String imagePath = data.getExtras().getString(getString(R.string.intent_key_image_path));
					String contentString = data.getExtras().getString(getString(R.string.intent_key_content));
					pendingContent = contentString;

					if (!TextUtils.isEmpty(imagePath)) {
						// Each comma-separated path is stored and uploaded with a send time one
						// second later than the previous one. For example, three images get the
						// server-adjusted time +0, +1000 and +2000 ms, so they keep their order.
						String[] bodys = imagePath.split(",");
						for (int i = 0; i < bodys.length; i++) {
							String head = TimeUtils.formatTimestamp(System.currentTimeMillis() + TApplication.serverTimeOffset + i * 1000), body = bodys[i];
							sendMessageTask(body, "3", "0", "", head);
							sendMediaMessage(body, 1, 3, head);
						}
					} else if (!TextUtils.isEmpty(contentString)) {
						// With no images, the text alone is sent as a type 1 message.
						sendMessageTask(contentString, "1", "0", contentString, "");
					}

				}
			}
		} else if (requestCode == 45) {// 发送本地照片
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String imagePath = data.getExtras().getString(getString(R.string.intent_key_image_path));
					String contentString = data.getExtras().getString(getString(R.string.intent_key_content));
					pendingContent = contentString;
					if (!TextUtils.isEmpty(imagePath)) {
						String[] bodys = imagePath.split(",");
						for (int i = 0; i < bodys.length; i++) {
							String body = bodys[i];
							// Local photos are stored with sendByPhoto passed as the username
							// argument, and no upload is started in this branch.
							sendMessageTask(body, "3", "0", "sendByPhoto", "");
						}
					} else if (!TextUtils.isEmpty(contentString)) {
						sendMessageTask(contentString, "1", "0", contentString, "");
					}
				}

			}
		} else if (requestCode == 15) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String imagePath = data.getExtras().getString(getString(R.string.intent_key_image));
					String thumbnailPath = data.getExtras().getString(getString(R.string.intent_key_thumbnail));
					// Checks the renamed camera file from request 10 rather than imagePath; if
					// that file is missing, the file-too-big toast is shown.
					if (new File(AppPaths.cameraDir + AppPaths.imageName).exists()) {
						String head = TimeUtils.formatTimestamp(System.currentTimeMillis() + TApplication.serverTimeOffset), body = imagePath;
						sendMessageTask(body, "3", "0", "", head);
						String contentString = data.getExtras().getString(getString(R.string.intent_key_content));
						// 发送照片
						sendMediaMessage(body, 1, 3, head);
						pendingContent = contentString;
					} else {
						ToastUtils.showToast((Context) GroupChatActivity.this, (Object) getString(R.string.activity_chat_file_big));
					}
				}
			}
		} else if (requestCode == 13) { // 发送小视频
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String videoPath = data.getExtras().getString(getString(R.string.intent_key_video));
					if (new File(videoPath).exists()) {
						String headValue = TimeUtils.formatTimestamp(System.currentTimeMillis() + TApplication.serverTimeOffset), videoBody = videoPath;
						// post is a millisecond stamp. It names the thumbnail in thumbnailDir, the
						// stored message keeps the thumbnail path, and the upload receives post as
						// its last argument.
						String post = "" + System.currentTimeMillis();
						// 视屏缩略图
						Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoBody, MediaStore.Images.Thumbnails.MINI_KIND);
						ImageListEncoder mImageFileManager = new ImageListEncoder();
						mImageFileManager.save(AppPaths.thumbnailDir, post + ".jpg", bitmap);
						sendMessageTask(videoBody, "4", "0", AppPaths.thumbnailDir + post + ".jpg", headValue);
						sendMediaMessage(videoBody, 1, 4, post);
					} else {
						ToastUtils.showToast((Context) GroupChatActivity.this, (Object) getString(R.string.activity_chat_file_not_exit));
					}
				}
			}
		} else if (requestCode == 14) { // 发送文件, 最大 4MB
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String videoPath = FileUtils.getPathFromUri(GroupChatActivity.this, data.getData());
					File file = new File(videoPath);
					if (file.exists()) {
						// Sizes are compared in whole KiB, so a file passes while it rounds down
						// to 4096 KiB or less. For example, 4,195,327 bytes is 4096 KiB and
						// passes, while 4,195,328 bytes is 4097 KiB and is refused.
						if (file.length() / 1024 <= 1024 * 4) {
							// Files without a dot are refused. Otherwise the path before the last
							// dot plus a .t suffix is passed with uploadFileDir to
							// StringUtils.appendFileName to form the stored name.
							int fileDot = videoPath.lastIndexOf('.');
							if (fileDot == -1) {
								ToastUtils.showToast((Context) GroupChatActivity.this, (Object) getString(R.string.activity_chat_file_type));
								return;
							}
							String headString = TimeUtils.formatTimestamp(System.currentTimeMillis() + TApplication.serverTimeOffset);

							String uploadString = StringUtils.appendFileName(videoPath.substring(0, fileDot) + ".t", AppPaths.uploadFileDir);
							sendMessageTask(uploadString, "4", "0", "", headString);
							// 上传文件
							sendFileMessage(videoPath, uploadString, 1, 4, headString);
						} else {
							ToastUtils.showToast((Context) GroupChatActivity.this, (Object) getString(R.string.activity_chat_big_file_big));
						}
					} else {
						ToastUtils.showToast((Context) GroupChatActivity.this, (Object) getString(R.string.activity_chat_file_not_exit));
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs LoadMessagesTask on the thread pool. It is called from findViews, and when the group
	 * screen returns OK.
	 */
	private void reloadGroupTitle() {
		ThreadPoolHelper.execute(new LoadMessagesTask(this));
	}

	private void loadMoreMessages() {
		requestMoreMessages();
	}

	/**
	 * Runs LoadHistoryTask on the thread pool for a pull-down refresh.
	 */
	private void requestMoreMessages() {
		ThreadPoolHelper.execute(new LoadHistoryTask(this));
	}

	/**
	 * Builds a type 10 notice bean with the member's id and nick and posts it to the handler with
	 * code 6, the same code used for incoming messages.
	 */
	private void sendMemberJoinMessage(String nick, String id) {
		ChatShowBean get = new ChatShowBean();
		get.setId(id);
		get.setMessage(nick);
		get.setMessageType("10");
		MessageSender.sendMessage(handler, 6, get);
	}

	private void removeGroupLocal(String group_id) {
		ThreadPoolHelper.execute(new RemoveGroupTask(this, group_id));
	}

	/**
	 * Drops messages that belong to other groups. An accepted message is marked as not mine
	 * (isMine "0") with send status 1 and chatObjectId 0. The broadcast's sort key goes into
	 * pinyin, and for types 3, 2 and 4 the image note goes into sortKey. The group is flagged on
	 * the thread pool before the bean is posted with code 6.
	 */
	private void sendMessageInternal(String body, String type, String nick, String group, String portrait, String id, String username, String noteName, String dixunNum, String imgnote, String sortKey) {
		if (group.equals(TApplication.chatObject.getGroupId())) {
			ChatShowBean get = new ChatShowBean();
			if (id != null) {
				get.setId(id);
			}
			get.setIsMine("0");
			get.setPortrait(portrait);
			get.setMessage(body);
			get.setSendStatus("1");
			get.setMessageType(type);
			if (!TextUtils.isEmpty(nick)) {
				get.setNick(nick);
			}
			get.setChatObjectId("0");
			get.setUsername(username);
			get.setNoteName(noteName);
			get.setDixunNum(dixunNum);
			get.setPinyin(sortKey);
			if ("3".equals(type) || "2".equals(type) || "4".equals(type))
				get.setSortKey(imgnote);

			notifyGroupChanged(group);
			MessageSender.sendMessage(handler, 6, get);
		}
	}

	/**
	 * Uploads a file through SendMessageCallback on ParallelTaskExecutor; type is the message type
	 * of the upload, and pinyin is the key passed along with it.
	 */
	private void sendMediaMessage(String filepath, int user_type, int type, String pinyin) {
		ParallelTaskExecutor.execute(new SendMessageCallback(this, filepath, type, pinyin, user_type));
	}

	/**
	 * Runs SaveSettingTask on the thread pool with the key and value.
	 */
	final void saveSetting(String key, String value) {
		ThreadPoolHelper.execute(new SaveSettingTask(this, key, value));
	}

	/**
	 * Uploads a picked file through UploadFileRequestCallback on ParallelTaskExecutor, passing the
	 * local path, the stored name and the send time.
	 */
	private void sendFileMessage(String filePath, String uploadString, int user_type, int msg_type, String send_time) {
		ParallelTaskExecutor.execute(new UploadFileRequestCallback(this, filePath, uploadString, msg_type, send_time, user_type));
	}

	/**
	 * Only the response code "10000" is treated as success. getObject() holds the uploaded resource
	 * address and getExtra() holds the sort key used to update the status tip. Any other code marks
	 * that sort key with status "2".
	 */
	void handleSendResult(ResponseBean bean, int isLast, int msg_type) {// isLast 为 1 时是最后一张图片
		if (bean.getCode().equals("10000")) {
			String resId = (String) bean.getObject();
			ChatShowBean get = new ChatShowBean();
			get.setMessage(resId);
			get.setMessageType("" + msg_type);
			get.setSortKey((String) bean.getExtra());

			if (msg_type == 3) {
				// isLast 0 means more images follow; ids a, b and c build pendingImageIds as "a,",
				// "a,b," and then "a,b,c". On the last upload, the bean with that upload's id is
				// sent with pendingContent as content, status 1 is saved for its sort key, and
				// both pending fields are reset.
				if (isLast == 0) {
					pendingImageIds += resId + ",";
				} else {
					pendingImageIds += resId;

					sendChatMessage(get, pendingContent);
					saveNotice("1", (String) bean.getExtra());
					pendingImageIds = "";
					pendingContent = "";
				}
			} else if (msg_type == 2)// 语音
			{
				// Voice messages carry the recorded length in milliseconds as their content, e.g.
				// "1500".
				sendChatMessage(get, "" + voiceDuration);
				saveNotice("1", (String) bean.getExtra());
			} else if (msg_type == 4) {
				// Type 4 results go on to ForwardMessageCallback on ParallelTaskExecutor rather
				// than being sent here.
				sendEventMessage(bean, get);
			}
		} else {
			// Any code other than success saves status 2 for the sort key carried in getExtra.
			saveNotice("2", (String) bean.getExtra());
		}

	}

	private void sendEventMessage(ResponseBean bean, ChatShowBean get) {
		ParallelTaskExecutor.execute(new ForwardMessageCallback(this, bean, get));
	}

	/**
	 * Stops any earlier recording first, then creates an empty output file in voiceDir named by
	 * the current millisecond with a .t suffix. It then starts RecordThread, which sets up the
	 * recorder off the UI thread. If the file cannot be created, no thread is started.
	 */
	private void startVoiceRecord() {
		stopVoiceRecord();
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
			recordThread = new RecordThread();
			recordThread.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Holds the activity lock, which RecordThread also holds while it creates and starts the
	 * recorder, so a stop cannot interleave with setup. It signals the thread to leave its loop,
	 * then stops and releases the recorder; exceptions are swallowed.
	 */
	final void stopVoiceRecord() {
		synchronized (this) {
			try {
				if (recordThread != null) {
					recordThread.stopLoop();
					recordThread = null;
				}
				if (recorder != null) {
					recorder.stop();
					recorder.release();
					recorder = null;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 录音线程
	 */
	private class RecordThread extends Thread {

		/**
		 * Volatile so that stopLoop, called from the UI thread, is seen by the polling loop
		 * without locking.
		 */
		private volatile boolean recording = true;

		public void stopLoop() {
			recording = false;
		}

		/**
		 * Under the activity lock it sets up an AMR-NB recorder on the voice file, returning early
		 * if a stop came first. It then polls the amplitude every 50 ms until it is stopped or the
		 * recorder is gone.
		 */
		@Override
		public void run() {
			try {
				synchronized (GroupChatActivity.this) {
				if (!recording) {
					return;
				}
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				// MediaRecorder requires the output format to be set before the output file and
				// encoder, and prepare() to be called before start().
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setOutputFile(AppPaths.voiceDir + recordFileName);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.prepare();

				try {
					recorder.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				while (recording) {
					try {
						sleep(50); // 50毫秒
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 录音线程退出
					if (recorder == null || !recording) {
						break;
					}
					if (recorder != null) {
						// getMaxAmplitude returns the peak since the previous call, so each poll
						// reports the last 50 ms window.
						int x = recorder.getMaxAmplitude(); // 录音最大振幅
						if (x != 0 && !isVoiceCancelled) {
							// The integer division truncates: 10000 gives level 3 and 32767 gives
							// 11. Zero readings are skipped.
							int f = Math.round(x / amplitudeScale);
							MessageSender.sendMessage(handler, msgAmplitude, f);
						}
					}
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Watches every touch in the window to implement hold-to-talk on soundButton, then always
	 * passes the event on to the normal dispatch. Exceptions in the voice handling are swallowed
	 * so touches still reach the views.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {// 按下
				int[] location = new int[2];
				soundButton.getLocationInWindow(location); // 获取在整个屏幕内的绝对坐标，注意这个值是要从屏幕顶端算起的，也就是包括了通知栏的高度
				voiceTopY = location[1] - ViewUtils.dp2px(GroupChatActivity.this, 100); // 获取录音UI布局的上边缘y坐标
				// The hit test compares the event's x and y with the button's window rectangle,
				// and recording starts only while the button is visible.
				if (soundButton.getVisibility() == View.VISIBLE && event.getX() > location[0] && event.getX() < (location[0] + soundButton.getWidth()) && event.getY() > location[1]
						&& event.getY() < location[1] + soundButton.getHeight()) {
					isRecording = true; // 可以发送
					pressStartTime = System.currentTimeMillis();
					sendMentionText.setText("向上滑动可取消发送!");
					voiceLayout.setVisibility(View.VISIBLE);
					soundButton.setBackgroundResource(R.drawable.button_round_white_focuse);
					voiceShowImage.setImageResource(R.drawable.dixun_chat_send_voice_1);
					startVoiceRecord();// 开始录音
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: { // 移动
				if (isRecording) {
					// Moving above voiceTopY switches to the cancel state, and moving back below
					// restores the send hint.
					if (event.getY() < voiceTopY) { // 上滑取消发送
						isVoiceCancelled = true;
						voiceShowImage.setImageResource(R.drawable.dixun_chat_send_voice_send_cancel);
						sendMentionText.setText("松手即可取消发送!");
					} else {
						isVoiceCancelled = false;
						voiceShowImage.setImageResource(R.drawable.dixun_chat_send_voice_1);
						sendMentionText.setText("向上滑动可取消发送!");
					}
				}

				break;
			}
			case MotionEvent.ACTION_UP: { // 抬起

				if (isRecording) {// 要不要发
					// A release above the line cancels. msgCancelVoice is posted with a 500 ms
					// delay, leaving the cancel image on screen until the handler acts.
					if (event.getY() < voiceTopY) {
						voiceShowImage.setImageResource(R.drawable.dixun_chat_send_voice_send_cancel);
						sendMentionText.setText("发送已取消!");
						handler.sendEmptyMessageDelayed(msgCancelVoice, 500);
					} else {
						// The test is <=, so a release exactly 1000 ms after the press still
						// counts as too short.
						if (System.currentTimeMillis() - pressStartTime <= minPressMillis) {
							sendMentionText.setText("时间太短!");
							voiceShowImage.setImageResource(R.drawable.dixun_chat_send_voice_too_short);
							handler.sendEmptyMessageDelayed(msgCancelVoice, 500);
						} else {
							// Recording is stopped before the file is read, so the recorder has
							// finished with it.
							stopVoiceRecord();
							voiceLayout.setVisibility(View.GONE);
							// Measured from press to release, so any recorder setup delay is
							// included.
							voiceDuration = System.currentTimeMillis() - pressStartTime;
							/* 获取刚才录音的文件 */
							File file = new File(AppPaths.voiceDir + recordFileName);
							if (file.exists()) {
								// Voice files are limited to 1024 KiB, compared in whole KiB.
								if (file.length() / 1024 <= 1024) {
									// Uploaded as type 2 with an empty key; handleSendResult later
									// sends it with voiceDuration as content.
									sendMediaMessage(AppPaths.voiceDir + recordFileName, 1, 2, "");
								} else {
									ToastUtils.showToast((Context) GroupChatActivity.this, (Object) getString(R.string.activity_chat_file_big));
								}
							}
						}
					}
					// Reset on every release that began a recording, whether or not anything was
					// sent.
					soundButton.setBackgroundResource(R.drawable.button_round_white_normal);
					isRecording = false;
				}
				break;
			}
			}
		} catch (Exception e) {

		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * animo faces are stored as type 14 messages holding their text. emoji faces are inserted into
	 * the input as an ImageSpan over their text. custom faces are uploaded and stored as type 3
	 * images and also copied on a new thread.
	 */
	void sendEmojiOrCustom(FaceBean face) {
		if ("animo".equals(face.getType())) {
			sendMessageTask(face.getText(), "14", "0", "", "");
		} else if ("emoji".equals(face.getType())) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), face.getResId());
			ImageSpan imageSpan = new ImageSpan(this, bitmap);
			String str = face.getText();
			SpannableString spannableString = new SpannableString(str);
			// The span covers characters 0 to 11, so every emoji text must be at least 11
			// characters long or setSpan throws.
			spannableString.setSpan(imageSpan, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			messageEdit.append(spannableString);
		} else if ("custom".equals(face.getType())) {
			sendMediaMessage(face.getPath(), 1, 3, "");
			sendMessageTask(face.getPath(), "3", "0", "", "");
			sendCustomFile(face.getPath());
		}
	}

	private void sendCustomFile(String filepath) {
		// Runs CopyFileTask on its own new thread rather than the pool.
		new Thread(new CopyFileTask(this, filepath)).start();
	}

	private void notifyGroupChanged(String group) {
		ThreadPoolHelper.execute(new NotifyUpdateTask(this, group));
	}

	/**
	 * Stores an outgoing message through SendChatMessageTask on the thread pool. head is the
	 * formatted send time where the caller has one, and username carries caller-specific extra
	 * data such as text content, a thumbnail path or sendByPhoto.
	 */
	void sendMessageTask(String body, String mType, String sendState, String username, String head) {
		ThreadPoolHelper.execute(new SendChatMessageTask(this, head, body, mType, sendState, username));
	}

	/**
	 * Runs SaveNoticeTask on the thread pool. handleSendResult passes status 1 or 2 as the first
	 * argument and the upload's sort key as the second.
	 */
	final void saveNotice(String sessionId, String notice) {
		ThreadPoolHelper.execute(new SaveNoticeTask(this, sessionId, notice));
	}

	/**
	 * Types 3, 4 and 2 carry sortKey as their content; every other type is sent with empty
	 * content, whatever the caller passed.
	 */
	void sendChatMessage(ChatShowBean bean, String sortKey) {
		if ("3".equals(bean.getMessageType()) || "4".equals(bean.getMessageType()) || "2".equals(bean.getMessageType())) {
			buildAndSendMessage(bean, "" + sortKey, TApplication.chatObject.getGroupId());
		} else {
			buildAndSendMessage(bean, "", TApplication.chatObject.getGroupId());
		}
	}

	/**
	 * 刷新输入模式
	 * 
	 * @param type
	 *            是否弹出键盘
	 * */
	public void refreshInputMode(boolean type) {
		// Scrolls to the last item after switching back to keyboard input.
		showInputMode(type);
		listView.getRefreshableView().setSelection(messages.size());
	}

	/**
	 * Restores the default bar: panels and the hold-to-talk button are hidden, and the input and
	 * panel buttons are shown. The send button appears only when there is text, the height goes
	 * back to 50 dp, and all three InputButtons return to index 1 with their normal icons.
	 */
	void showInputMode(boolean keyboard) {
		ViewUtils.toggleSoftInput(keyboard, GroupChatActivity.this);
		moreGrid.setVisibility(View.GONE);
		soundButton.setVisibility(View.GONE);
		faceView.setVisibility(View.GONE);

		messageEdit.setVisibility(View.VISIBLE);
		smileButton.setVisibility(View.VISIBLE);
		fileButton.setVisibility(View.VISIBLE);

		if (TextUtils.isEmpty(messageEdit.getText())) {
			voiceButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else {
			sendButton.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
		}

		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(this, 50));
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setLayoutParams(bottomParams);

		fileButton.index = 1;
		smileButton.index = 1;
		voiceButton.index = 1;
		voiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_voice_selector));
		fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_more_selector));
		smileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_more_ic_face));
	}

	/**
	 * Creates the grid adapter if none exists; otherwise it re-feeds the same icons and reattaches
	 * the adapter so the grid redraws.
	 */
	final void refreshMoreGrid() {
		if (moreAdapter == null) {
			moreAdapter = new MoreFunctionAdapter(this, moreIcons);
			moreGrid.setAdapter(moreAdapter);
		} else {
			moreAdapter.setIcons(moreIcons);
			moreGrid.setAdapter(moreAdapter);
		}
	}

	/**
	 * offset 0 replaces the list with the first page, scrolls to its end and flags the group on
	 * the pool. offset 1 prepends an older page and selects total - 1 so the view stays near the
	 * old top; for example a 10-message page keeps row 9 in view. An empty older page shows the
	 * no-more toast, and other offsets are ignored.
	 */
	void loadHistoryPage(int offset, int total, ArrayList<ChatShowBean> page) {
		if (offset == 0) {
			messages.clear();
			messages.addAll(page);
			messageAdapter.notifyDataSetChanged();
			listView.getRefreshableView().setAdapter(messageAdapter);
			listView.getRefreshableView().setSelection(messages.size());
			pageCount++;
			if (TApplication.chatObject != null) {
				notifyGroupChanged(TApplication.chatObject.getGroupId());
			}
		} else if (offset == 1) { // 下拉刷新
			messages.addAll(0, page);
			messageAdapter.notifyDataSetChanged();
			noMoreHistory = false;
			listView.getRefreshableView().setAdapter(messageAdapter);
			listView.getRefreshableView().setSelection(total - 1);
			listView.onRefreshComplete();
			if (total > 0) {
				pageCount++;
			} else {
				ToastUtils.showToast((Context) GroupChatActivity.this, (Object) getString(R.string.activity_chat_nomore_tips));
			}
		}
	}

	/**
	 * Sends with empty extra content.
	 */
	void sendMessage(ChatShowBean get) {
		sendChatMessage(get, "");
	}

	/**
	 * Adds one message and keeps only the newest 10. With 13 messages, the loop removes the front
	 * item while count - i > 10, i.e. for i = 0, 1 and 2, leaving 10. Trimming sets pageCount to 1
	 * because the earlier pages are gone.
	 */
	void appendMessage(ChatShowBean get) {
		messages.add(get);
		int count = messages.size();
		if (count > 10) {
			for (int i = 0; i < count; i++) {
				if (count - i > 10) {
					messages.remove(0);
				}
			}
			pageCount = 1;
		}
		messageAdapter.notifyDataSetChanged();
		listView.getRefreshableView().setSelection(messages.size());
	}

	/**
	 * Like showInputMode, but it leaves the keyboard, the input field and the voice button's
	 * visibility untouched, and it selects the last row instead of one past it.
	 */
	final void showVoiceBar() {
		moreGrid.setVisibility(View.GONE);
		soundButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
		faceView.setVisibility(View.GONE);

		smileButton.setVisibility(View.VISIBLE);
		fileButton.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(this, 50));
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setLayoutParams(bottomParams);

		fileButton.index = 1;
		smileButton.index = 1;
		voiceButton.index = 1;

		voiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_voice_selector));
		fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_more_selector));
		smileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_more_ic_face));
		listView.getRefreshableView().setSelection(messages.size() - 1);
	}

	/**
	 * Collapses the panels and hides the keyboard before the screen loses focus.
	 */
	@Override
	protected void onPause() {
		showInputMode(false);
		if (faceView.isShown()) {
			faceView.setVisibility(View.GONE);
		}
		if (moreGrid.isShown()) {
			moreGrid.setVisibility(View.GONE);
		}
		super.onPause();
	}

	/**
	 * 组装自定义消息并发送到群
	 * 
	 * @param get
	 *            消息
	 * @param content
	 *            消息附加内容
	 * @param group
	 *            群id
	 */
	private void buildAndSendMessage(ChatShowBean get, String content, String group) {
		Map<String, String> map = new HashMap<String, String>();
		// Share types 102 and 111 to 115 all travel as m_type 102 with the real kind in shareType;
		// for example a store share goes out as m_type 102 with shareType 113.
		if ("102".equals(get.getMessageType()) || "111".equals(get.getMessageType()) || "112".equals(get.getMessageType()) || "113".equals(get.getMessageType())
				|| "115".equals(get.getMessageType()) || "114".equals(get.getMessageType())) {
			map.put("shareType", get.getMessageType());
			map.put("m_type", "102");
		} else {
			map.put("m_type", get.getMessageType());
		}
		map.put("m_body", get.getMessage());
		map.put("m_content", content);
		// Sender details come from TApplication.userInfo and group details from chatObject at the
		// moment of sending.
		map.put("m_timestamp", "" + System.currentTimeMillis());
		map.put("dixun_num", TApplication.userInfo.getDixunNumber());
		map.put("m_nick", TApplication.userInfo.getNickName());
		map.put("m_portrait", TApplication.userInfo.getPortrait());
		map.put("group_name", TApplication.chatObject.getGroupName());
		map.put("group_portrait", TApplication.chatObject.getGroupPortrait());
		CustomMessageAttachment attachment = new CustomMessageAttachment();
		// The attachment is loaded from a copy of the map.
		attachment.loadFromMap(new HashMap<String, String>(map));
		// Created for a Team session addressed by the group id; get.getPinyin() goes with the
		// message to the send callback.
		IMMessage message = MessageBuilder.createCustomMessage(group, SessionTypeEnum.Team, attachment);
		sendNimMessage(message, get.getPinyin());
	}

	/**
	 * The send result is delivered to GroupMessageSendCallback along with pinyin, which carries the
	 * message's sort or display key.
	 */
	private void sendNimMessage(IMMessage message, String pinyin) {
		// The send result goes to GroupMessageSendCallback on completion.
		NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new GroupMessageSendCallback(this, pinyin));
	}

	/**
	 * Only the pull-down gesture loads history; pull-up does nothing.
	 */
	public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {// 消息下拉刷新
		@Override
		public void onPullToUpRefresh() {
		}

		@Override
		public void onPullToDownRefresh() {
			if (!noMoreHistory) {
				loadMoreMessages();
			} else {
				ToastUtils.showToast((Context) GroupChatActivity.this, (Object) getString(R.string.activity_chat_nomore_tips));
				// Completes the refresh here because no load runs that would complete it.
				listView.onRefreshComplete();
			}
		}
	}

	/******************************* 关于Listener方面的 *******************************/
	class ButtonClickListener implements View.OnClickListener {
		final GroupChatActivity activity = GroupChatActivity.this;
		private ButtonClickListener() {
		}

		/**
		 * Each panel button toggles between index 1, which opens its panel, and index 2, which
		 * returns to the keyboard through refreshInputMode.
		 */
		@Override
		public void onClick(View v) {
			RelativeLayout.LayoutParams bottomParams;
			switch (v.getId()) {
			case R.id.btn_smile:
				if (smileButton.index == 1) {
					// Opening the emoji panel grows the bar to 220 dp, resets the other two
					// buttons and hides the keyboard. The panel is made visible in a posted
					// Runnable, so it appears after this click has finished.
					bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(GroupChatActivity.this, 220));
					bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					bottomLayout.setLayoutParams(bottomParams);
					smileButton.index = 2;
					smileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_keyboard_selector));
					voiceButton.index = 1;
					voiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_voice_selector));
					fileButton.index = 1;
					fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_more_selector));
					messageEdit.setVisibility(View.VISIBLE);
					soundButton.setVisibility(View.GONE);
					moreGrid.setVisibility(View.GONE);
					ViewUtils.toggleSoftInput(false, GroupChatActivity.this);

					handler.post(new Runnable() {
						@Override
						public void run() {
							faceView.setVisibility(View.VISIBLE);
						}
					});

					listView.getRefreshableView().setSelection(listView.getBottom());
				} else if (smileButton.index == 2) {
					refreshInputMode(true);
				}
				// After either branch, the send button shows only when the input has text;
				// otherwise the voice button shows.
				sendButton.setVisibility(View.GONE);
				voiceButton.setVisibility(View.GONE);
				if ("".equals(messageEdit.getText().toString())) {
					voiceButton.setVisibility(View.VISIBLE);
				} else {
					sendButton.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.btn_file:
				if (fileButton.index == 1) {
					// Same pattern for the more-functions grid: the bar grows to 220 dp, the other
					// buttons are reset, and the grid is shown in a posted Runnable.
					bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(GroupChatActivity.this, 220));
					bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					bottomLayout.setLayoutParams(bottomParams);
					fileButton.index = 2;
					fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_keyboard_selector));
					voiceButton.index = 1;
					voiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_voice_selector));
					smileButton.index = 1;
					smileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_more_ic_face));
					messageEdit.setVisibility(View.VISIBLE);
					soundButton.setVisibility(View.GONE);
					faceView.setVisibility(View.GONE);
					handler.post(new Runnable() {
						@Override
						public void run() {
							moreGrid.setVisibility(View.VISIBLE);
						}
					});
					ViewUtils.toggleSoftInput(false, GroupChatActivity.this);
					listView.getRefreshableView().setSelection(listView.getBottom());
				} else if (fileButton.index == 2) {
					refreshInputMode(true);
				}
				sendButton.setVisibility(View.GONE);
				voiceButton.setVisibility(View.GONE);
				if ("".equals(messageEdit.getText().toString())) {
					voiceButton.setVisibility(View.VISIBLE);
				} else {
					sendButton.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.btn_send:
				// Whitespace-only input is refused, but non-blank text is sent untrimmed as type
				// 1.
				if (!messageEdit.getText().toString().trim().equals("")) {
					String messageString = messageEdit.getText().toString();
					sendMessageTask(messageString, "1", "0", "", "");
					messageEdit.setText("");
					// With the emoji panel open, it stays open so more faces can be picked;
					// otherwise keyboard input mode returns.
					if (faceView.getVisibility() == View.VISIBLE) {
						voiceButton.index = 1;
						voiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_voice_selector));
					} else {
						refreshInputMode(true);
					}
				} else {
					ToastUtils.showToast((Context) GroupChatActivity.this, (Object) getString(R.string.warning_input_null));
				}
				break;
			case R.id.btn_change:
				// The voice toggle always sets the bar to 50 dp. Index 1 switches to hold-to-talk
				// and hides the keyboard and panels, and index 2 returns to typing.
				bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(GroupChatActivity.this, 50));
				bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				bottomLayout.setLayoutParams(bottomParams);
				if (voiceButton.index == 1) {
					voiceButton.index = 2;
					voiceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_keyboard_selector));
					fileButton.index = 1;
					fileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_more_selector));
					smileButton.index = 1;
					smileButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_more_ic_face));
					ViewUtils.toggleSoftInput(false, GroupChatActivity.this);
					messageEdit.setVisibility(View.GONE);
					soundButton.setVisibility(View.VISIBLE);
					faceView.setVisibility(View.GONE);
					moreGrid.setVisibility(View.GONE);
					sendButton.setVisibility(View.GONE);
				} else if (voiceButton.index == 2) {
					refreshInputMode(true);
				}
				break;
			default:
				break;
			}
		}
	}
}
