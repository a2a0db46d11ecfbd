/*
 * Lists phone contacts for adding friends, with a search box and a letter index. loadContacts
 * shows a loading dialog that runs PhoneContactLoadTask. setupAdapter copies
 * TApplication.phoneContacts into contacts, creates the adapter and, if it has rows, runs
 * PhoneContactDataThread. onContactsLoaded copies the global list again on success and rebuilds
 * the adapter's index ranges.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.adapter.AddContactAdapter;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.LetterIndexView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;

import java.util.ArrayList;

@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class PhoneContactActivity extends BaseActivity {
	private LetterIndexView letterIndex;
	TextView letterHint;
	private TitleView titleView;
	PullToRefreshListView listView;
	AddContactAdapter adapter;
	EditText searchEdit;
	// This is one final list that is cleared and refilled from TApplication.phoneContacts instead
	// of replaced, and the same instance is handed to the adapter.
	final ArrayList<PhoneContactBean> contacts = new ArrayList<PhoneContactBean>();
	final Handler handler = new PhoneContactHandler(this);

	@Override
	protected void initGetData() {

	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_phone_contact;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setTitle(getResources().getString(R.string.dixun_add_contacts));
		searchEdit = (EditText) findViewById(R.id.edit_search);
		listView = (PullToRefreshListView) findViewById(R.id.activity_contacts_listview);
		letterIndex = (LetterIndexView) findViewById(R.id.view_LetterIndexView);
		letterHint = (TextView) findViewById(R.id.activity_contacts_txt_letter);
	}

	@Override
	protected void init() {
		loadContacts();
	}

	@Override
	protected void widgetListener() {
		titleView.setActivityFinish(this);
		listView.setOnRefreshListener(new PhoneContactRefreshListener(this));
		titleView.setBackButton(new PhoneContactBackClickListener(this));
		listView.getRefreshableView().setOnItemClickListener(new PhoneContactItemClickListener(this));
		searchEdit.addTextChangedListener(new PhoneContactSearchWatcher(this));
		// The letter index is prepared together with the listeners, not in findViews.
		setupLetterIndex();
	}
	
	final void loadContacts() {
		DialogUtils.showLoadingWithCallback(this, getString(R.string.process_loading_wait), new PhoneContactLoadTask(this));
	}

	private void searchContacts() {
		DialogUtils.showLoadingWithThread(this, getString(R.string.process_loading_wait), new PhoneContactDataThread(this));
	}

	final void onContactsLoaded(ResponseBean response) {
		DialogUtils.dismissLoading();
		// onContactsLoaded uses the adapter that setupAdapter creates, so setupAdapter must have
		// run first. The code is compared with equals, so it must not be null.
		if (response.getCode().equals("10000")) {
			contacts.clear();
            contacts.addAll(TApplication.phoneContacts);
			adapter.setItems(contacts);
			// The first and last indexes are rebuilt after the items are replaced and before the
			// refresh, so the letter sections match the new list.
			adapter.rebuildFirstIndex();
			adapter.rebuildLastIndex();
			adapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast(this, getString(R.string.hint_get_friend_state_fail));
		}
	}

	//将数据加入adapter
	final void setupAdapter() {
		contacts.clear();
        contacts.addAll(TApplication.phoneContacts);
		adapter = new AddContactAdapter(this, contacts, listView);
		listView.getRefreshableView().setAdapter(adapter);
		// A non-empty list goes on to searchContacts; an empty one only shows the no-friends hint.
		if (adapter.getCount() > 0) {
			searchContacts();
		} else {
			ToastUtils.showToast(this, getString(R.string.hint_get_no_friend));
		}
	}

	/**
	 * 右侧按字母索引布局、事件监听
	 */
	public void setupLetterIndex() {
		letterIndex.setVisibility(View.VISIBLE);
		letterIndex.init(new PhoneContactStatusListener(this));
	}
}
