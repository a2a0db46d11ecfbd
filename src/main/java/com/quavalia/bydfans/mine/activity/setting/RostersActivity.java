/*
 * Shows a searchable, letter-indexed list of contacts loaded by RosterLoadTask. Each onResume
 * starts a load; onContactsLoaded replaces rosters with the response, drops the first type "2"
 * entry, carries note names over from the previous list, sorts with ContactComparator and shows
 * the result through FriendListAdapter.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dixun.adapter.FriendListAdapter;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.LetterIndexView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.manager.ContactComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 
 *	  黑名单
 */
public class RostersActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
	private TitleView titleView;
	EditText searchEdit;
	PullToRefreshListView listView;
	private LetterIndexView letterIndexView;
	TextView letterText;
	FriendListAdapter adapter;
	TextView emptyText;

	ArrayList<ContactBean> contacts = new ArrayList<>();
	/**
	 * rosters holds the full sorted list; displayedRosters is the list bound to the adapter.
	 */
	ArrayList<ContactBean> rosters = new ArrayList<>();
	ArrayList<ContactBean> displayedRosters = new ArrayList<>();

	@Override
	protected int getContentViewId() {
		return R.layout.activity_dixun_rosters;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		listView = (PullToRefreshListView) findViewById(R.id.activity_contacts_listview);
		letterIndexView = (LetterIndexView) findViewById(R.id.view_LetterIndexView);
		letterText = (TextView) findViewById(R.id.activity_contacts_txt_letter);
		emptyText = (TextView) findViewById(R.id.txt_null_page);
	}
	
	@Override
	protected void initGetData() {
		contacts = new ArrayList<>();
		rosters = new ArrayList<>();
		displayedRosters = new ArrayList<>();
	}

	@Override
	protected void widgetListener() {
		listView.getRefreshableView()
				.setOnItemClickListener(new RosterItemClickListener(this));
		searchEdit.addTextChangedListener(new RosterFilterWatcher(this));
		initLetterIndex();
		listView.setOnRefreshListener(this);

	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the menu_exit_down animation replaces the default exit
		// transition.
		overridePendingTransition(0, R.anim.menu_exit_down);
	}

	public void initLetterIndex() {
		letterIndexView.setVisibility(View.VISIBLE);
		letterIndexView.init(new LetterIndexListener(this));
	}

	private void loadContacts() {
		ParallelTaskExecutor.execute(new RosterLoadTask(this, this, "加载中",
				true));

	}

	final void onContactsLoaded(ResponseBean response) {
		// The old list is cloned before clearing so earlier note names can be copied onto matching
		// user ids; the shallow clone is enough since only getNoteName is read.
		ArrayList<ContactBean> list = (ArrayList<ContactBean>) rosters.clone();
		rosters.clear();
		displayedRosters.clear();
		rosters.addAll((ArrayList<ContactBean>) response.getObject());
		removeSelfContact();
		// Nested scan by userId, first match wins: an old entry for user 7 with note "N" gives the
		// new user-7 entry note "N".
		for (int i = 0; i < rosters.size(); i++) {
			for (int j = 0; j < list.size(); j++) {
				if (rosters.get(i).getUserId()
						.equals(list.get(j).getUserId())) {
					rosters.get(i).setNoteName(list.get(j).getNoteName());
					break;
				}
			}
		}
		ContactComparator comparator = new ContactComparator();
		Collections.sort(rosters, comparator);
		displayedRosters.addAll(rosters);
		// The adapter is built on the first load; later loads pass the refilled list to setItems.
		if (adapter == null) {
			adapter = new FriendListAdapter(this, 
					displayedRosters, listView);
			listView.getRefreshableView().setAdapter(adapter);
		} else {
			adapter.setItems(displayedRosters);
		}
		listView.onRefreshComplete();
	}

	public void removeSelfContact() {
		// Removes only the first type "2" contact; later ones stay.
		for (int i = 0; i < rosters.size(); i++) {
			if (rosters.get(i).getType().equals("2")) {
				rosters.remove(i);
				break;
			}
		}
	}

	@Override
	protected void init() {

	}

	@Override
	protected void onResume() {
		// Loads before super.onResume(), so each return to the foreground starts a new load.
		loadContacts();
		super.onResume();
	}

	@Override
	public void onPullToDownRefresh() {
		// Pull-down reloads only when nothing is shown and the search box is blank;
		// onRefreshComplete runs either way.
		if ((displayedRosters.size() == 0)
				&& TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
			loadContacts();
		}
		listView.onRefreshComplete();
	}

	@Override
	public void onPullToUpRefresh() {
	}
}
