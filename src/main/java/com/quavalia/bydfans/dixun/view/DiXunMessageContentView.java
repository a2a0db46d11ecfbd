/*
 * A LinearLayout for the conversation list, with a search field, a summary row with a count, an
 * empty-state image and a connection-status banner. allMessages holds every conversation.
 * searchResults backs the adapter and is refilled from allMessages by an AsyncTask search. Loading
 * and counting run on ThreadPoolHelper and ParallelTaskExecutor through helper objects built with
 * this view, and MessageBroadcastReceiver maps broadcasts onto its methods. Only the one-argument
 * constructor loads data, and only for a logged-in user. The owner must call unregisterReceiver.
 */
package com.quavalia.bydfans.dixun.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dixun.adapter.ChatMessageAdapter;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.PinyinUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

import java.util.ArrayList;

@SuppressLint({"DefaultLocale", "ClickableViewAccessibility"})
public class DiXunMessageContentView extends LinearLayout {
	
	EditText searchEdit;
	int unreadCount;
	private DelPullToRefreshListView messageListView;
	ChatMessageAdapter messageAdapter;
	// Both lists are final and only changed in place. The adapter is given searchResults, so the
	// list on screen is whatever the last search or load put there.
	final ArrayList<ContactBean> allMessages = new ArrayList<ContactBean>();
	final ArrayList<ContactBean> searchResults = new ArrayList<ContactBean>();
	private BroadcastReceiver receiver;
	int armMsgCount;
	TextView armCountText;
	private final int pageSize = 43;
	LinearLayout waitLayout;
	private ProgressBar progressBar;
	private TextView errorText;
	private ImageView errorImage;
	private IntentFilter filter;
	// Set to true before ArmCountTask starts. Nothing in this class sets it back, so
	// getArmMsgCount starts the task at most once unless other code resets the flag.
	boolean armCountRequested = false;
	private RelativeLayout armLayout;
	Context context;
	private ImageView emptyImage;

    public DiXunMessageContentView(Context context) {
        super(context);
        this.initView(context);
        if (UserSession.isLoggedIn()){
        	getMessageList();
        }
    }

    public DiXunMessageContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public DiXunMessageContentView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context) {
    	this.context = context;
    	registerReceivers(context);
		// Inflated with this view as root, so the layout's children attach directly to this view.
		View view = View.inflate(context, R.layout.view_dixun_content_message, this);

		messageListView = (DelPullToRefreshListView) findViewById(R.id.list_message);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		armCountText = (TextView) findViewById(R.id.txt_message_count_arm);
		armLayout = (RelativeLayout) findViewById(R.id.rl_arm);
		emptyImage = (ImageView) findViewById(R.id.img_no_message_mention);
		emptyImage.setVisibility(View.GONE);


		waitLayout = (LinearLayout) findViewById(R.id.ll_waitting_connect);
		progressBar = (ProgressBar) findViewById(R.id.pb_connect_mention);
		errorText = (TextView) findViewById(R.id.txt_connect_mention);
		errorImage = (ImageView) findViewById(R.id.img_net_mention);
		
		
		messageAdapter = new ChatMessageAdapter(context, searchResults, messageListView);
		((ListView) messageListView.getRefreshableView()).setAdapter(messageAdapter);

		setInputAndClickEvent(view);


		// If the network is already down at construction, the error banner shows straight away
		// instead of waiting for a broadcast.
		if (!NetUtils.isNetworkAvailable(context)) {
			showNetError();
		}
	}

    private void registerReceivers(Context context) {
		filter = new IntentFilter();
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.UpdateNoteNameActivity.changenotename");
        filter.addAction("com.quavalia.bydfans.service.ChatService.updateui");
        filter.addAction("com.quavalia.bydfans.service.ChatService.getmessage");
        filter.addAction("com.quavalia.bydfans.service.ChatService.deletefriendresult");
        filter.addAction("com.quavalia.bydfans.service.ChatService.setfriendtype");
        filter.addAction("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.exit_reflush_msg_unread_count");
        filter.addAction("com.quavalia.bydfans.service.ChatService.groupnamechange");
        filter.addAction("com.quavalia.bydfans.service.ChatService.deletenotice");
        filter.addAction("com.quavalia.bydfans.xmpp.activity.ChatGroupInfo.deletegroup");
        filter.addAction("com.quavalia.bydfans.service.ChatService.leavegroup");
        filter.addAction("com.quavalia.bydfans.contanttab.getnewfriend");
        filter.addAction("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.reflush.list");
        filter.addAction("com.quavalia.bydfans.service.ChatService.receiveresponse");
        filter.addAction("com.quavalia.bydfans.activity.WinWinActivity.getwinwinmessage");
		filter.addAction("com.quavalia.bydfans.service.ChatService.disconnect");
		filter.addAction("com.quavalia.bydfans.xmpp.service.ChatService.connect.servers");
        filter.addAction("action_broadcast_net_change_available");
        filter.addAction("action_broadcast_net_change_available_no");

        receiver = new MessageBroadcastReceiver(this);
        // RECEIVER_NOT_EXPORTED is required to register a runtime receiver from API 33, and it
        // blocks broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
	}

	// Animates the banner open only when it was GONE, then always switches it to the red error
	// text and icon and hides the spinner.
	final void showNetError() {
		if (waitLayout.getVisibility() == View.GONE) {
			waitLayout.setVisibility(View.VISIBLE);
			AnimationHelper.scaleUpVertical(waitLayout);
		}
		errorText.setTextColor(getResources().getColor(R.color.red_3c));
		errorImage.setVisibility(View.VISIBLE);
		errorText.setText(getResources().getString(R.string.dixun_net_error));
		progressBar.setVisibility(View.GONE);
	}

	// Runs on the AsyncTask background thread and reads allMessages from there. Only params[0] is
	// used. It is converted to upper-case pinyin, and each message whose matchesPinyin accepts it
	// is copied into a new list in the original order.
	final ArrayList<ContactBean> searchMessages(String... params) {
		String _query = params[0];

		_query = PinyinUtils.toPinyin(_query).toUpperCase();
		ArrayList<ContactBean> _result = new ArrayList<ContactBean>();
		for (int i = 0; i < allMessages.size(); i++) {
			ContactBean _contact = allMessages.get(i);
			if (_contact.matchesPinyin(_query)) {
				_result.add(_contact);
			}
		}
		return _result;
	}

	// Runs on the main thread from onPostExecute, and refills searchResults in place before
	// notifying the adapter.
	final void showSearchResults(ArrayList<ContactBean> aResult) {
		searchResults.clear();
		searchResults.addAll(aResult);
		messageAdapter.notifyDataSetChanged();
	}

	protected void onFriendDeleted(String jid) {
		ParallelTaskExecutor.execute(new DeleteFriendTask(this, jid));
	}

	protected void onGroupChanged(String aUserId) {
		ParallelTaskExecutor.execute(new DeleteConversationTask(this, aUserId));
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setInputAndClickEvent(View view) {

		searchEdit.addTextChangedListener(new MessageSearchWatcher(this));

		armLayout.setOnClickListener(new AllArmClickListener(this));
	}
	
	// There is no null check here, unlike the friend view. A second call throws, because the
	// receiver is no longer registered.
	public void unregisterReceiver() {
		context.unregisterReceiver(receiver);
	}

	SearchTask searchTask = null;
	final Handler handler = new MessageHandler(this);

	// cancel(false) does not interrupt a search already running, but AsyncTask skips onPostExecute
	// for a cancelled task. A stale search therefore cannot overwrite newer results.
	final void startSearch(String query) {
		if (searchTask != null) {
			searchTask.cancel(false);
		}
		searchTask = new SearchTask();
		searchTask.execute(query);
	}

	private class SearchTask extends AsyncTask<String, Void, ArrayList<ContactBean>> {
		@Override
		protected ArrayList<ContactBean> doInBackground(String... params) {
			return searchMessages(params);
		}

		@Override
		protected void onPostExecute(ArrayList<ContactBean> result) {
			showSearchResults(result);
		}
	}

	public void getMessageList() {
		ThreadPoolHelper.execute(new MessageListRunnable(this));
	}

	// Shows the empty image when allMessages is empty. armMsgCount becomes the sum of every
	// message's contact type plus its group tag parsed as an integer. For types 1 and 0 with tags
	// "3" and "", the total is 1 + 3 + 0 = 4. A non-numeric tag makes Integer.valueOf throw
	// NumberFormatException.
	final void updateMessageList(ArrayList<ContactBean> aData) {
		messageAdapter.notifyDataSetChanged();

		if (allMessages != null) {
			
			if (allMessages.size() == 0) {
				emptyImage.setVisibility(View.VISIBLE);
			}else{
				emptyImage.setVisibility(View.GONE);
				
			}
			
			armMsgCount = 0;
			int _sysMsgCount = 0;
			for (int i = 0; i < allMessages.size(); i++) {
				_sysMsgCount += allMessages.get(i).getContactType();
				if (!TextUtils.isEmpty(allMessages.get(i).getGroupTag())){
					_sysMsgCount = _sysMsgCount + Integer.valueOf(allMessages.get(i).getGroupTag());
				}
			}
			armMsgCount = _sysMsgCount;
			getArmMsgCount();
		}
	}

	final void getArmMsgCount() {
		if (!armCountRequested) {
			armCountRequested = true;
			ParallelTaskExecutor.execute(new ArmCountTask(this));
		}
	}

	final void getNewFriendCount() {
		ParallelTaskExecutor.execute(new UnreadCountTask(this));
	}

	public void reloadMessages() {
		getMessageList();
	}

	// This checks searchResults, not allMessages, so a search with no hits also triggers a reload.
	public void reloadIfNoMessages(){
		if (UserSession.isLoggedIn() && searchResults.size() == 0){
			getMessageList();
		}
	}

}
