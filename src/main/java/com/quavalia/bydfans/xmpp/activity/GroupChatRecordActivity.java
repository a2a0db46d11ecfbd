/*
 * Shows the message record of a group chat, in a pull-to-refresh list whose adapter also shares a
 * member-id list. The chat object is reloaded from ChatObjectStore in findViews and again on every
 * resume, and it may be null, so its uses are guarded. loadHistory opens a loading dialog whose
 * callback is LoadGroupRecordsTask; it runs at start and again when request 25 returns OK. Loaded
 * pages come back through showMessages, which replaces or prepends records and advances pageIndex.
 * The static chatType decides whether the bottom bar and the group-info button appear. A camera
 * result queues an upload and then a thumbnail message.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.adapter.GroupChatAdapter;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>
 * 群组记录界面
 * </p>
 *
 */
@SuppressLint({ "ClickableViewAccessibility", "HandlerLeak" })
public class GroupChatRecordActivity extends BaseActivity {
	private TitleView titleView;
	// When true, a pull-down only shows the no-more toast and ends the refresh.
	boolean noMoreData;
	/**
	 * 聊天显示列表
	 */
	PullToRefreshListView listView;
	GroupChatAdapter groupAdapter;
	ArrayList<ChatShowBean> messages;
	// Starts empty and is handed to GroupChatAdapter together with messages.
	ArrayList<String> memberIds;// 组成员名字列表id

	private final int requestCode = 41;
	/**
	 * 底部布局条
	 */
	private LinearLayout bottomView;

	// Starts from the "selectRecordIndex" extra, grows by one per loaded page, and is reset to 1
	// when appendMessage trims the list.
	int pageIndex = 0;
	/**
	 * 聊天类型： 1 表示普通聊天消息，2表示公共号消息
	 */
	public static int chatType = 1;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_chat;
	}

	// RecordHandler is bound to this activity.
	final Handler handler = new RecordHandler(this);

	@Override
	protected void findViews() {
		TApplication.chatObject = ChatObjectStore.loadChatObject();
		noMoreData = false;
		titleView = (TitleView) findViewById(R.id.view_title);
		if (TApplication.chatObject != null) {
			// The group-name marker is stripped for display; getName must be non-null whenever a
			// chat object exists.
			titleView.setTitle(TApplication.chatObject.getName().replace(
					"@#GrOuP_NaMe#@", ""));
		}
		bottomView = (LinearLayout) findViewById(R.id.view_bottom);
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, ViewUtils.dp2px(this, 50));
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomView.setLayoutParams(bottomParams);

		listView = (PullToRefreshListView) findViewById(R.id.activity_chat_listview);
		messages = new ArrayList<ChatShowBean>();
		memberIds = new ArrayList<String>();
		groupAdapter = new GroupChatAdapter(GroupChatRecordActivity.this, messages,
				memberIds, listView);
		listView.getRefreshableView().setAdapter(groupAdapter);
		listView.setOnRefreshListener(new RefreshListener());
		widgetListener();
		// Public-account chats (chatType 2) hide the bottom bar; every other type shows it.
		if (chatType == 2) {
			bottomView.setVisibility(View.GONE);
		} else {
			bottomView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void init() {
		loadHistory();
	}

	@Override
	protected void initGetData() {
		pageIndex = getIntent().getExtras().getInt("selectRecordIndex");
	}

	@Override
	protected void widgetListener() {
		titleView.setBackButton(new RecordExitClickListener(this));
		titleView.setOnClickListener(new RecordEmptyClickListener(this));

		// Public-account chats get no group-info button in the title.
		if (chatType != 2) {
			TextView txt_right_img = titleView.getTxt_right_img();
			txt_right_img.setBackgroundResource(R.drawable.dixun_chat_group_message);
			txt_right_img.setOnClickListener(new OpenGroupInfoClickListener(this));
		}
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// The disconnect check is a separate if, so the downloadfinish/groupnamechange chain below
		// is still evaluated. super.onReceive runs after all of this handling.
		if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.disconnect")) {
			ToastUtils.showToast(this, getString(R.string.exception_net_not_good_except));
		}
		if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.downloadfinish")) {
			boolean success = intent.getBooleanExtra(
					getString(R.string.intent_key_code), true);
			if (success) {
				groupAdapter.notifyDataSetChanged();
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.groupnamechange")) {
			String groupId = intent
					.getStringExtra(getString(R.string.intent_key_group_id));
			String groupName = intent
					.getStringExtra(getString(R.string.intent_key_group_name));
			// The broadcast must carry a group id, because it is not null-checked; the title is
			// updated only when a chat object is loaded.
			if (TApplication.chatObject != null
					&& groupId.equals(TApplication.chatObject.getChatId())) {
				// The new name is stored as received and shown without the marker stripping that
				// findViews applies.
				TApplication.chatObject.setName(groupName);
				titleView.setTitle(TApplication.chatObject.getName());
			}
		}
		super.onReceive(context, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Acts only on the first key event; the refresh broadcast is sent before finishing.
			if (event.getRepeatCount() == 0) {
				sendBroadcast(new Intent(
						"com.quavalia.bydfans.xmpp.activity.ChatActivity.chat_exit_reflush_data"));
				finish();
				this.overridePendingTransition(R.anim.exit_enter,
						R.anim.exit_exit);
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume replaces the shared TApplication.chatObject with a fresh load, which may be
		// null.
		TApplication.chatObject = ChatObjectStore.loadChatObject();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		groupAdapter.stopPlaying();
	}

	// 通过startActivityForResult返回返回时，处理返回的消息；
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 25, OK reloads the history with the dialog, result code 25 refreshes the
		// title from the chat object, and 32 closes this screen.
		if (requestCode == 25) {
			if (resultCode == RESULT_OK) {
				loadHistory();
			} else if (resultCode == 25) {
				if (TApplication.chatObject != null) {
					titleView.setTitle(TApplication.chatObject.getName());
				}
			} else if (resultCode == 32) {
				finish();
			}
		} else if (requestCode == 15) {
			if (resultCode == RESULT_OK && data != null) {// 返回是否为本地拍照上传图片
				String pathName = data.getExtras()
						.getString(getString(R.string.intent_key_image));
				String thumbPath = data.getExtras().getString(
						getString(R.string.intent_key_thumbnail));

				// The image goes out only when the file at AppPaths.cameraDir + AppPaths.imageName exists; here
				// the upload is queued before the thumbnail message.
				File file = new File(AppPaths.cameraDir + AppPaths.imageName);
				if (file.exists()) {
					// Unlike a contact chat, this upload is queued with no permission or friend
					// check.
					uploadFile(pathName, 1, 3);
					String imgNote = data.getExtras().getString(
							getString(R.string.intent_key_content));
					sendMessage(thumbPath, "3", "0",
							imgNote);
				} else {
					ToastUtils.showToast(this, getString(R.string.activity_chat_file_big));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadHistory() {
		//显示等待框
		DialogUtils.showLoadingWithCallback(this,getString(R.string.process_get_message_wait),
				new LoadGroupRecordsTask(this));
	}

	/**
	 * 加载历史纪录
	 */
	private void requestHistory() {
		ThreadPoolHelper.execute(new LoadRecordsRunnable(this));
	}

	/**
	 * 上传附件
	 *
	 * @param path
	 *            文件路径
	 * @param isLast
	 *            是否为最后一个文件
	 * @param type
	 *            文件类型
	 */
	private void uploadFile(String path, int isLast, int type) {
		// Queued unconditionally; there is no send-permission gate.
		ThreadPoolHelper.execute(new LoadRecordRunnable(this, path, isLast, type));
	}

	/**
	 * 在后台线程处理指定聊天对象的消息
	 *
	 * @param userId
	 *            聊天对象
	 */
	private void requestMessages(String userId) {
		ThreadPoolHelper.execute(new DeleteRecordRunnable(this, userId));
	}

	/**
	 * 在后台发送消息
	 *
	 * @param messageBody
	 *            消息内容
	 * @param msgType
	 *            消息类型
	 */
	private void sendMessage(String messageBody, final String msgType, final String url, final String imgnote) {
		ThreadPoolHelper.execute(new SendMessageRunnable(this, messageBody, msgType, url, imgnote));

	}

	/**
	 * 根据发来信息处理并更新界面
	 *
	 * @param mode
	 *            增加记录还是添加记录
	 * @param position
	 *            新加载的记录数
	 * @param histories
	 *            历史消息记录
	 */
	void showMessages(int mode, int position,
			ArrayList<ChatShowBean> histories) {
		// In mode 0 the list is replaced and the selection is 10 - pageIndex % 10 - 1; for
		// example, pageIndex 0 selects row 9. Afterwards, work for the chat id is queued only when
		// a chat object exists.
		if (mode == 0) {
			messages.clear();
			messages.addAll(histories);
			DialogUtils.dismissLoading();
			groupAdapter.notifyDataSetChanged();
			listView.getRefreshableView()
					.setAdapter(groupAdapter);
			listView.getRefreshableView()
					.setSelection(10 - pageIndex
							% 10 - 1);
			pageIndex++;
			if(TApplication.chatObject != null){
				requestMessages(TApplication.chatObject.getChatId());
			}

		} else if (mode == 1) {
			// In mode 1, older records are prepended and row position - 1 is selected, keeping the
			// previous top row just below. Zero records leave pageIndex unchanged and show the
			// no-more toast.
			messages.addAll(0, histories);

			groupAdapter.notifyDataSetChanged();
			noMoreData = false;
			listView.getRefreshableView()
					.setAdapter(groupAdapter);
			listView.getRefreshableView()
					.setSelection(position - 1);
			listView.onRefreshComplete();
			if (position > 0) {
				pageIndex++;
			} else {
				ToastUtils.showToast(this, getString(R.string.activity_chat_nomore_tips));
			}
		}
	}

	void appendMessage(ChatShowBean message) {
		messages.add(message);
		int messageCount = messages.size();
		// Trims to the newest 10 by removing the head messageCount - 10 times; for example, 12
		// messages lose 2. pageIndex is then reset to 1.
		if (messageCount > 10) {
			for (int i = 0; i < messageCount; i++) {
				if (messageCount - i > 10) {
					messages.remove(0);
				}
			}
			pageIndex = 1; // 第一页显示
		}
		groupAdapter.notifyDataSetChanged();

		listView.getRefreshableView()
				.setSelection(messages.size());
	}

	public class RefreshListener implements PullToRefreshBase.OnRefreshListener {
		@Override
		public void onPullToDownRefresh() {
			// Pull-up is a no-op; only pull-down requests older records.
			if (!noMoreData) {
				requestHistory();
			} else {
				ToastUtils.showToast(GroupChatRecordActivity.this,
						getString(R.string.activity_chat_nomore_tips));
				listView.onRefreshComplete();
			}
		}

		@Override
		public void onPullToUpRefresh() {
		}
	}

}
