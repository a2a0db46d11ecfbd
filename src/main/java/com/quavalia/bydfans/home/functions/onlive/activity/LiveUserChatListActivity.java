/*
 * Shows the user's chat sessions in a pull-to-refresh list through a ChatMessageAdapter in group
 * mode, bound to chatItems. History is loaded on start only for a logged-in user whose type is not
 * "1". Eleven chat-related broadcasts reload it under the same type check. A friend-type broadcast
 * with member type 6 instead runs a task for one name. showHistory updates the empty message,
 * redraws the list and replaces the shared TApplication.chatContacts with the given list.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.adapter.ChatMessageAdapter;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

import java.util.ArrayList;

/**
 * 聊天列表
 *
 */
public class LiveUserChatListActivity extends BaseActivity {

	private TitleView titleView;
	private DelPullToRefreshListView chatListView;
	private TextView messageCountText;
	private TextView emptyText;
	private ChatMessageAdapter chatAdapter;
	/**
	 * Final because the adapter is built on this instance; updates must change its contents, not
	 * replace it.
	 */
	final ArrayList<ContactBean> chatItems = new ArrayList<ContactBean>();
	final Handler handler = new ChatListHandler(this);

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_onlive_chat_history;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		titleView.setTitle(getString(R.string.onlive_user_chat_title));

		chatListView = (DelPullToRefreshListView) findViewById(R.id.list_message);
		messageCountText = (TextView) findViewById(R.id.txt_message_count_onlive);
		emptyText = (TextView) findViewById(R.id.txt_fail_try);
		chatAdapter = new ChatMessageAdapter(this, chatItems, chatListView);
		// Group mode is set before the adapter is attached to the list, so the first draw already
		// uses it.
		chatAdapter.setGroupMode();
		((ListView) chatListView.getRefreshableView()).setAdapter(chatAdapter);
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void widgetListener() {
		titleView.getTxt_right().setText(getString(R.string.onlive_refresh));
		// The right-hand title text becomes a refresh button with its own listener.
		titleView.getTxt_right().setOnClickListener(new ChatListRefreshListener(this));
	}

	@Override
	protected void init() {
		// The login check comes first, so userInfo's type is read only for a logged-in user.
		if (UserSession.isLoggedIn()) {
			if (!TApplication.userInfo.getUserType().equals("1")) {
				loadChatHistory();
			}
		}
	}

	public void loadChatHistory() {
		// Full history loads go through ThreadPoolHelper, while single-name loads use
		// ParallelTaskExecutor.
		ThreadPoolHelper.execute(new ChatListLoader(this));
	}

	protected void loadByName(String name) {
		ParallelTaskExecutor.execute(new LiveChatTask(this, name));
	}

	/**
	 * The adapter redraws from chatItems, not from the list passed in. That list only decides the
	 * empty message and becomes the new contents of TApplication.chatContacts. An empty list shows
	 * the message and leaves chatContacts empty.
	 */
	void showHistory(ArrayList<ContactBean> list) {
		if (list.size() == 0) {
			emptyText.setText("没有会话记录");
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}
		chatAdapter.notifyDataSetChanged();
		TApplication.chatContacts.clear();
		TApplication.chatContacts.addAll(list);
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// Any of these eleven actions reloads the whole history, unless the user's type is "1".
		if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.deletefriendresult")
				|| intent.getAction().equals("com.quavalia.bydfans.service.ChatService.deletenotice")
				|| intent.getAction().equals("com.quavalia.bydfans.service.ChatService.leavegroup")
				|| intent.getAction().equals("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.reflush.list")
				|| intent.getAction().equals("com.quavalia.bydfans.service.ChatService.receiveresponse")
				|| intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.UpdateNoteNameActivity.changenotename")
				|| intent.getAction().equals("com.quavalia.bydfans.service.ChatService.updateui")
				|| intent.getAction().equals("com.quavalia.bydfans.service.ChatService.groupnamechange")
				|| intent.getAction().equals("com.quavalia.bydfans.contanttab.getnewfriend")
				|| intent.getAction().equals("com.quavalia.bydfans.service.ChatService.getmessage")
				|| intent.getAction().equals("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.exit_reflush_msg_unread_count")) {
			if(!TApplication.userInfo.getUserType().equals("1")){
				loadChatHistory();
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.setfriendtype")) {
			// If the extra is missing, the type defaults to 2. Only type 6 starts a load, using
			// the name extra.
			int type = intent.getIntExtra(context.getString(R.string.intent_key_member_type), 2);
			if (type == 6) {
				loadByName(intent.getStringExtra(context.getString(R.string.intent_key_name)));
			}
		}
		// The base class handles every action after this activity has.
		super.onReceive(context, intent);
	}
}
