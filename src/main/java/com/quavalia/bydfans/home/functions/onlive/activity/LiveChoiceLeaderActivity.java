/*
 * Shows a contact list, fetched by a background request and sorted with ContactComparator, in a
 * pull-to-refresh list with a letter index, a search box and a banner for network state. init
 * binds the adapter to displayList and calls loadData. applyData takes the ResponseBean result,
 * refills displayList and backupList in place, and rebuilds the adapter's indexes. Pulling down
 * calls loadData again, while broadcasts show or hide the banner and flag contacts reported
 * online.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dixun.adapter.FriendListAdapter;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.view.LetterIndexView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.manager.ContactComparator;

import java.util.ArrayList;
import java.util.Collections;

public class LiveChoiceLeaderActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

	private TitleView titleView;
	private TextView rightText;
	TextView netErrorText;
	EditText searchEdit;
	PullToRefreshListView pullListView;
	private LetterIndexView letterIndexView;
	TextView letterText;
	LinearLayout waitingLayout;
	private ProgressBar progressBar;
	private TextView mentionText;
	private ImageView mentionImage;
	FriendListAdapter adapter;
	ArrayList<ContactBean> leaderList = new ArrayList<ContactBean>();
	ArrayList<ContactBean> backupList = new ArrayList<ContactBean>();
	ArrayList<ContactBean> displayList = new ArrayList<ContactBean>();
	final Handler handler = new ChoiceLeaderHandler(this);

	@Override
	protected int getContentViewId() {
		// ADJUST_PAN makes the window pan instead of resize when the keyboard opens for the search
		// box.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return R.layout.activity_function_onlive_choice_leader;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setTitle(getString(R.string.onlive_leader_title));
		titleView.setActivityFinish(this);

		rightText = titleView.getTxt_right();
		rightText.setText(getString(R.string.onlive_apply_records));
		
		netErrorText = (TextView) findViewById(R.id.txt_net_error);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		pullListView = (PullToRefreshListView) findViewById(R.id.activity_contacts_listview);
		letterIndexView = (LetterIndexView) findViewById(R.id.view_LetterIndexView);
		letterText = (TextView) findViewById(R.id.activity_contacts_txt_letter);
		waitingLayout = (LinearLayout) findViewById(R.id.ll_waitting_connect);
		progressBar = (ProgressBar) findViewById(R.id.pb_connect_mention);
		mentionText = (TextView) findViewById(R.id.txt_connect_mention);
		mentionImage = (ImageView) findViewById(R.id.img_net_mention);
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		netErrorText.setOnClickListener(this);
		// The right-hand title text, labelled with the apply-records string, gets its own
		// listener; only the net-error text goes through this activity's onClick.
		rightText.setOnClickListener(new ChoiceLeaderRecordClickListener(this));
		pullListView.setOnRefreshListener(this);
		pullListView.getRefreshableView().setOnItemClickListener(new ChoiceLeaderItemClickListener(this));
		searchEdit.addTextChangedListener(new ChoiceLeaderSearchWatcher(this));
		showLetterIndex();
	}

	public void showLetterIndex() {
		letterIndexView.setVisibility(View.VISIBLE);
		letterIndexView.init(new ChoiceLeaderIndexListener(this));
	}

	@Override
	protected void init() {
		// The adapter is built on this displayList instance, so every later update must clear and
		// refill it in place, as applyData does. Assigning a new list would leave the adapter
		// showing the old one.
		leaderList = new ArrayList<ContactBean>();
		backupList = new ArrayList<ContactBean>();
		displayList = new ArrayList<ContactBean>();
		adapter = new FriendListAdapter(this, displayList, pullListView);
		pullListView.getRefreshableView().setAdapter(adapter);
		loadData();
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// When the network is back, the waiting banner is collapsed and hidden, then a broadcast
		// asks for a connection check.
		if (intent.getAction().equals("action_broadcast_net_change_available")) {
			AnimationHelper.scaleDownVertical(waitingLayout);
			waitingLayout.setVisibility(View.GONE);
			Intent repeatIntent = new Intent();
			repeatIntent.setAction("com.quavalia.bydfans.service.ChatService.check.connect.info");
			context.sendBroadcast(repeatIntent);
		} else if (intent.getAction().equals("action_broadcast_net_change_available_no")) {
			showNetError();
		} else if (intent.getAction().equals("com.quavalia.bydfans.home.functions.onlive.activity.LiverInfoActivity.is.online")) {
			// Every displayed contact whose dixun number equals the extra gets group flag "1". A
			// null or empty extra matches nothing, and duplicate entries are all flagged.
			String dixunNum = intent.getStringExtra(getString(R.string.intent_key_dixun_num));
			for (int i = 0; i < displayList.size(); i++) {
				if (!TextUtils.isEmpty(dixunNum) && dixunNum.equals(displayList.get(i).getDixunNum())) {
					displayList.get(i).setGroupFlag("1");
				}
			}
		}
		// The base class handles every action after this activity has.
		super.onReceive(context, intent);
	}

	private void showNetError() {
		// The banner is animated in only when it is hidden, so repeated offline broadcasts don't
		// replay the animation. The red text and icon replace the progress bar each time.
		if(waitingLayout.getVisibility() == View.GONE){
			waitingLayout.setVisibility(View.VISIBLE);
			AnimationHelper.scaleUpVertical(waitingLayout);
		}
		mentionText.setTextColor(getResources().getColor(R.color.red_3c));
		mentionImage.setVisibility(View.VISIBLE);
		mentionText.setText(getResources().getString(R.string.dixun_net_error));
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.txt_net_error: // 网络异常
			pullListView.refresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullToDownRefresh() {
		loadData();
	}

	/**
	 * Pull-up does nothing, because each load brings the whole list and there is no paging.
	 */
	@Override
	public void onPullToUpRefresh() {
	}

	/**
	 * Expects the response object to be an ArrayList of ContactBean. It is sorted in place, then
	 * the same elements go into both lists, so backupList keeps the full sorted list even if
	 * displayList is later narrowed. For example, a response of 3 contacts leaves both lists
	 * holding 3 contacts in identical order.
	 */
	final void applyData(ResponseBean r) {
		backupList.clear();
		displayList.clear();

		ArrayList<ContactBean> list = (ArrayList<ContactBean>) r.getObject();
		Collections.sort(list, new ContactComparator());
		displayList.addAll(list);
		backupList.addAll(list);

		refreshAdapter();
		pullListView.onRefreshComplete();
	}

	public void loadData() {
		ParallelTaskExecutor.execute(new ChoiceLeaderRequest(this, this, "", false));
	}

	/**
	 * Both indexes are rebuilt from the new contents before notifyDataSetChanged, so redrawn rows
	 * and the indexes agree.
	 */
	final void refreshAdapter() {
		adapter.buildNameIndex();
		adapter.buildReverseIndex();
		adapter.notifyDataSetChanged();
	}
}
