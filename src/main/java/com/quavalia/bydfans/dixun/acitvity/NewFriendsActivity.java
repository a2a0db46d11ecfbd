/*
 * Shows incoming friend requests. Loading takes one of two paths, chosen by the user's
 * isAllowRecommendedPhonebook flag. With "1", a loading dialog runs NewFriendsTimerTask; otherwise
 * NewFriendsInitTask runs on ThreadPoolHelper. Chat-service broadcasts update single rows by
 * position, marking them with workPlace "3". A refresh broadcast makes the same two-way load
 * choice again. Helper tasks and listeners get this activity and call back through its package
 * methods, such as reloadFromServer, showRequests, syncRequests and clearRequests.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.adapter.NewFriendAdapter;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.PromptDialog;
import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;

import java.util.ArrayList;

@SuppressLint({"HandlerLeak" })
public class NewFriendsActivity extends BaseActivity {
	
	private TitleView titleView;
	ListView listView;
	ArrayList<SecureProfileBean> requests;
	NewFriendAdapter adapter;
	// This becomes true only after a verify-success broadcast, and its value is returned to the
	// caller as the "is add" extra.
	private boolean resultChanged;
	//空面板提示
	TextView emptyText;
	//清空按钮
	TextView clearButton;
	Handler handler = new NewFriendsHandler(this);

	@Override
	protected void initGetData() {
	}

	@Override
	protected void init() {
		// When opened from a notification, the screen first sends a broadcast with a fixed action,
		// before any loading.
		boolean isNotification = getIntent().getBooleanExtra("is_notification", false);
		if (isNotification) {
			Intent intent = new Intent("com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity.notification.to.action");
			sendBroadcast(intent);
		}
		// equals is called on the flag, so userInfo and its flag must not be null; any value other
		// than "1" takes the local load.
		if (TApplication.userInfo.getIsAllowRecommendedPhonebook().equals("1")) {
			loadFriendRequests();
		} else {
			loadRequests();
		}
	}

	private void loadFriendRequests() {
		DialogUtils.showLoadingWithCallback(this, getString(R.string.process_loading_wait), new NewFriendsTimerTask(this));
	}

    final void reloadFromServer() {
		ParallelTaskExecutor.execute(new NewFriendsRequest(this, this, "加载中...", true));
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_new_friends;
	}

	@Override
	protected void findViews() {
		// Clears the type-8 notification whenever this screen is opened.
		new NotificationHelper().cancelNotification(this, NotificationHelper.NOTIFY_TYPE_8);
		resultChanged = false;
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setTitle(getString(R.string.activity_newfriend_title));
		listView = (ListView) findViewById(R.id.activity_new_friend_listview);
		emptyText = (TextView) findViewById(R.id.txt_empty_mention);
	}

    void showRequests(final ArrayList<PhoneContactBean> phoneContacts) {
        DialogUtils.showLoading(this, "加载中...");
        ThreadPoolHelper.execute(new NewFriendsSyncRunnable(this, phoneContacts));
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// The add-friend action is matched but does nothing here; it still reaches super.onReceive
		// below.
		if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.addfriend")) {

		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.sendverifysuccess")) {
			//添加好友成功
			DialogUtils.dismissLoading();
			// The position defaults to 0 when the extra is missing. requests must already be
			// loaded and must hold that index, or get will throw.
			int position = intent.getIntExtra(getString(R.string.intent_message_position), 0);
			//将状态改为添加成功
			requests.get(position).setWorkPlace("3");
			adapter.notifyDataSetChanged();
			resultChanged = true;
			Intent addSuccessIntent = new Intent();
			addSuccessIntent.putExtra(getString(R.string.intent_key_is_add), resultChanged);
			// The result is set again on each success, so the caller gets it however the screen is
			// closed.
			setResult(RESULT_OK, addSuccessIntent);
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.disconnect")) {
			DialogUtils.dismissLoading();
			ToastUtils.showToast(this, getString(R.string.exception_net_not_good_except));
		} else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity.reflush.list")) {
			//刷新列表
			if (TApplication.userInfo.getIsAllowRecommendedPhonebook().equals("1")) {
				loadFriendRequests();
			} else {
				loadRequests();
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.agreesuccess")) {
			//同意好友成功
			DialogUtils.dismissLoading();
			int position = intent.getIntExtra(getString(R.string.intent_message_position), 0);
			//将状态改为同意成功
			requests.get(position).setWorkPlace("3");
			adapter.notifyDataSetChanged();
			ToastUtils.showToast(this, getString(R.string.activity_newfriend_agreesuccess));
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.receiveresponse")) {
			DialogUtils.dismissLoading();
			boolean result = intent.getBooleanExtra(getString(R.string.intent_send_response), false);
			if (result) {
				int position = intent.getIntExtra(getString(R.string.intent_message_position), 0);
				//将状态改为同意成功
				requests.get(position).setWorkPlace("3");
				adapter.notifyDataSetChanged();
				ToastUtils.showToast(this, getString(R.string.activity_newfriend_agreesuccess));
			} else {
				// A failed response shows a PromptDialog instead of a toast, so the user must
				// dismiss it.
				showMessageDialog(getString(R.string.activity_newfriend_verify_fail));
			}
		}
		// super.onReceive runs after every branch, including actions that match none of them.
		super.onReceive(context, intent);
	}

	@Override
	protected void widgetListener() {
		titleView.setActivityFinish(this);
		// The clear button is the title bar's right-hand text view, made visible and relabelled
		// here.
		clearButton = titleView.getTxt_right();
		clearButton.setVisibility(View.VISIBLE);
		clearButton.setText(getResources().getString(R.string.clear));
		clearButton.setOnClickListener(new ClearNewFriendsClickListener(this));

		listView.setOnItemClickListener(new NewFriendItemClickListener(this));
	}

	void showMessageDialog(String message) {
		PromptDialog dialog = new PromptDialog(NewFriendsActivity.this);
		dialog.setTitle(getString(R.string.prompt));
		dialog.setMessage(message);
		dialog.setPositiveButton(new NewFriendsDismissListener(this));
		dialog.show();
	}

	final void syncRequests() {
		ThreadPoolHelper.execute(new NewFriendsRefreshTask(this));
	}

	private void loadRequests() {
		DialogUtils.showLoading(this, "加载中...");
		ThreadPoolHelper.execute(new NewFriendsInitTask(this));
	}

	final void clearRequests() {
		ThreadPoolHelper.execute(new NewFriendsClearTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 49 coming back with result 50 posts message 23 to this screen's
		// handler.
		if (49 == requestCode && 50 == resultCode) {
            MessageSender.sendMessage(handler, 23);
		}
	}
	
}
