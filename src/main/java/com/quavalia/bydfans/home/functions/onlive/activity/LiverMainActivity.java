/*
 * Lists chat conversations in a pull-to-refresh list and keeps it current through a broadcast
 * receiver registered for twelve chat and contact actions. When the user is logged in, init starts
 * two background jobs: MessageListLoader on ThreadPoolHelper, and UnreadCountCallback on
 * ParallelTaskExecutor. queryMessages runs MainChatTask. The adapter is bound to
 * displayedMessages, and updateEmptyState toggles the empty hint and refreshes the adapter. The
 * messages layout and the go-live button get click listeners that hold this activity.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dixun.adapter.ChatMessageAdapter;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

import java.util.ArrayList;

public class LiverMainActivity extends BaseActivity {

	private TitleView titleView;
	private DelPullToRefreshListView listView;
	private TextView emptyText;
	private Button goLiveButton;
	private ChatMessageAdapter messageAdapter;
	/**
	 * messages and displayedMessages are created once and never reassigned, so the adapter keeps
	 * one reference; code that fills them must change their contents in place.
	 */
	final ArrayList<ContactBean> messages = new ArrayList();
	final ArrayList<ContactBean> displayedMessages = new ArrayList();
	/**
	 * Built with this activity, so it can call back into the package-private members here.
	 */
	final Handler handler = new MainListHandler(this);
	TextView messageCountText;
	private RelativeLayout messagesLayout;
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_onlive_liver_main;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		titleView.setTitle("对话动态");
		listView = (DelPullToRefreshListView) findViewById(R.id.list_message_onlive);
		messageCountText =  (TextView) findViewById(R.id.txt_message_count_onlive);
		emptyText = (TextView) findViewById(R.id.txt_empty_mention);
		messagesLayout = (RelativeLayout) findViewById(R.id.rl_onlive_messages);
		goLiveButton = (Button) findViewById(R.id.btn_go_to_live);
	}

	@Override
	protected void initGetData() {
		
	}

	@Override
	protected void widgetListener() {
		registerReceivers(this);
		messagesLayout.setOnClickListener(new ApplyRecordClickListener(this));
		goLiveButton.setOnClickListener(new ChoiceLiveClickListener(this));
	}

	/**
	 * Writes the filter and receiver fields inherited from BaseActivity, then registers the
	 * receiver on the given context with all twelve actions.
	 */
	private void registerReceivers(Context paramContext)
	  {
	    this.filter = new IntentFilter();
	    this.filter.addAction("com.quavalia.bydfans.dixun.acitvity.UpdateNoteNameActivity.changenotename");
	    this.filter.addAction("com.quavalia.bydfans.service.ChatService.updateui");
	    this.filter.addAction("com.quavalia.bydfans.service.ChatService.getmessage");
	    this.filter.addAction("com.quavalia.bydfans.service.ChatService.deletefriendresult");
	    this.filter.addAction("com.quavalia.bydfans.service.ChatService.setfriendtype");
	    this.filter.addAction("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.exit_reflush_msg_unread_count");
	    this.filter.addAction("com.quavalia.bydfans.service.ChatService.groupnamechange");
	    this.filter.addAction("com.quavalia.bydfans.service.ChatService.deletenotice");
	    this.filter.addAction("com.quavalia.bydfans.contanttab.getnewfriend");
	    this.filter.addAction("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.reflush.list");
	    this.filter.addAction("com.quavalia.bydfans.service.ChatService.receiveresponse");
	    this.filter.addAction("com.quavalia.bydfans.activity.BaseActivity.agree.chat");
	    this.receiver = new ChatBroadcastReceiver(this);
	    paramContext.registerReceiver(this.receiver, this.filter);
	  }

	@Override
	protected void init() {
		messageAdapter = new ChatMessageAdapter(this, displayedMessages,listView);
		messageAdapter.setGroupMode();
		((ListView) listView.getRefreshableView()).setAdapter(messageAdapter);
		// With no logged-in user, nothing loads and the list stays empty.
		if (UserSession.isLoggedIn()) {
			refreshData();
			loadMessages();
		}
	}

	final void loadMessages() {
		ParallelTaskExecutor.execute(new UnreadCountCallback(this));
	}
	public void refreshData() {
		ThreadPoolHelper.execute(new MessageListLoader(this));
	}
	
	protected void queryMessages(String params){
		ParallelTaskExecutor.execute(new MainChatTask(this, params));
	}
	
	/**
	 * Decides on the list it is given, not on displayedMessages, so callers should pass the list
	 * the adapter shows. It always ends with notifyDataSetChanged, whether the list is empty or
	 * not.
	 */
	void updateEmptyState(ArrayList<ContactBean> paramArrayList){
		if(paramArrayList.size() == 0){
			this.emptyText.setVisibility(View.VISIBLE);
		}else{
			this.emptyText.setVisibility(View.GONE);
		}
		messageAdapter.notifyDataSetChanged();
	}
	
}
