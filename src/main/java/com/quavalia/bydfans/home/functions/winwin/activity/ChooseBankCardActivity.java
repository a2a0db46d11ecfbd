/*
 * Shows the user's bank cards in a drag-sort list, with a footer row that opens
 * BindBankCardActivity to add a card. The card list is loaded by ChooseBankCardLoadTask at
 * creation, again on the bankbind.reflush broadcast, and again when a child screen returns
 * BindBankCardActivity.resultOk. A broadcast receiver registered in onCreate and unregistered in
 * onDestroy delivers logout warnings, network changes and refresh requests. Deletions go through
 * deleteBankCards, which runs ChooseBankCardSaveTask. Lifecycle callbacks keep TApplication's
 * background flag and current activity name up to date.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.adapter.BankCardAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.DoubleClickGuard;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.dslv.DragSortListView;

import java.util.ArrayList;

/**
 * 收款账户
 */
public class ChooseBankCardActivity extends ListActivity implements View.OnClickListener {

	TitleView titleView;

	public static int addBankRequestCode = 100;

	DragSortListView listView;

	BankCardAdapter bankAdapter;

	ArrayList<BankCardBean> bankCards = new ArrayList<BankCardBean>();

	View footerView;

	TextView rightTextView;

	/**
	 * Static, so it is shared by every instance; while it is set, the screen finishes on its next
	 * resume.
	 */
	public static boolean finishOnResume = false;

	boolean isVisible = true;

	/**
	 * Runtime class, so a subclass reports its own name for the logout match and
	 * currentActivityName.
	 */
	Class activityClass = getClass();

	boolean forceLogout = true;

	public BroadcastReceiver refreshReceiver;

	public IntentFilter refreshFilter;

	public static String bankTag = "";

	/**
	 * The filter must be built before registering; this pairs with unregisterReceiver in
	 * onDestroy.
	 */
	protected void registerRefreshReceiver() {
		this.buildIntentFilter();
		this.refreshReceiver = new BankCardReceiver(this);
		this.registerReceiver(this.refreshReceiver, this.refreshFilter);
	}

	/**
	 * Branches on the four actions that buildIntentFilter adds.
	 */
	protected void onRefreshBroadcast(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.quavalia.bydfans.service.ChatService.warning_out_login")) {
			String className = intent.getStringExtra(getString(R.string.intent_file_name));
			// The logout dialog appears only in the screen whose class name the broadcast names,
			// and only while isVisible is set.
			if (this.isVisible) {
				if (className.equals(this.activityClass.getName())) {
					DialogUtils.showLogoutDialog(this, this.forceLogout);
				}
			}
		} else if (action.equals("action_broadcast_net_change_available_no")) {
			TApplication.isNetworkAvailable = false;
		} else if (action.equals("action_broadcast_net_change_available")) {
			TApplication.isNetworkAvailable = true;
		} else if (action.equals("com.quavalia.bydfans.home.functions.winwin.activity.ChooseBankCardActivity.bankbind.reflush")) {
			fetchBankCards();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
		// Registered before the first load, so a refresh request sent during startup can reach
		// this screen.
		this.registerRefreshReceiver();
		setupViews();
		loadBankCards();
		initData();
		bindListeners();
	}

	protected int layoutId() {
		return R.layout.activity_function_winwin_choose_bankcard;
	}

	protected void setupViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		rightTextView = titleView.getTxt_right();
		rightTextView.setText(R.string.edit);
		// getListView() is cast to DragSortListView, so the layout's list must be that view.
		listView = (DragSortListView) getListView();
		footerView = View.inflate(this, R.layout.item_function_winwin_choose_bank_item_footview, null);
		// The footer is added before setAdapter, which ListView on older platform versions
		// requires.
		listView.addFooterView(footerView);
		bankAdapter = new BankCardAdapter(this, bankCards);
		Bundle bundle= this.getIntent().getExtras();
		// Extras must be present; a missing isWinwin key reads as false, which makes the rows
		// non-checkable.
		boolean isWinwin = bundle.getBoolean("isWinwin");
		// 设置adapter的状态。
		bankAdapter.setCheckable(isWinwin);
		listView.setAdapter(bankAdapter);
		listView.setDropListener(dropListener);
		listView.setRemoveListener(removeListener);
		listView.setDragScrollProfile(dragScrollProfile);
		listView.setDivider(getResources().getDrawable(R.color.line_cc));
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new ChooseBankCardItemClickListener(this));
		
	}

	protected void initData() {
	}

	/**
	 * These field initializers run at construction, before onCreate, so the listeners are non-null
	 * when setupViews installs them.
	 */
	private final DragSortListView.DropListener dropListener = new ChooseBankCardDropListener(
			this);

	private final DragSortListView.RemoveListener removeListener = new ChooseBankCardRemoveListener(
			this);

	private final DragSortListView.DragScrollProfile dragScrollProfile = new ChooseBankCardSlideListener(
			this);

	protected void loadBankCards() {
		fetchBankCards();
	}

	private void fetchBankCards() {
		ChooseBankCardLoadTask task = new ChooseBankCardLoadTask(this, this,
				getString(R.string.process_upload_wait), true);
		ParallelTaskExecutor.execute(task);
	}

	protected void bindListeners() {
		findViewById(R.id.group_add_bankcard).setOnClickListener(this);
		titleView.setRightViewListener(new ChooseBankCardEditClickListener(
				this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_add_bankcard:
			// A quick second tap is ignored, so the add screen is not opened twice.
			if (DoubleClickGuard.isDoubleClick())
				return;
			Bundle bundle = new Bundle();
			// Sends the card count as text, e.g. 0 cards becomes "0", which the add screen reads
			// as no card bound.
			bundle.putString(getString(R.string.intent_key_bank), bankCards.size() + "");
			ActivityNavigator.startActivityForResult(this,BindBankCardActivity.class, bundle,addBankRequestCode);
			break;
		}
	}

	final void deleteBankCards(ArrayList<BankCardBean> ids) {
		// An empty list starts no task.
		if (ids.size() != 0) {
			ChooseBankCardSaveTask task = new ChooseBankCardSaveTask(this, this,
					getString(R.string.process_upload_wait), true, ids);
			ParallelTaskExecutor.execute(task);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code is not checked, so any child that returns 111 triggers a reload.
		if (resultCode == BindBankCardActivity.resultOk) {
			fetchBankCards();
		}
	}


	@Override
	public void finish() {
		// 通知银行卡选择界面刷新
		sendBroadcast(new Intent("com.quavalia.bydfans.home.functions.winwin.activity.bank_refresh"));
		// Hides the keyboard only when a view has focus, since the window token comes from that
		// view.
		if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
		super.finish();
	}

	protected void buildIntentFilter() {
		this.refreshFilter = new IntentFilter();
		this.refreshFilter.addAction("com.quavalia.bydfans.service.ChatService.warning_out_login");
		this.refreshFilter.addAction("action_broadcast_net_change_available");
		this.refreshFilter.addAction("action_broadcast_net_change_available_no");
		this.refreshFilter.addAction("com.quavalia.bydfans.home.functions.winwin.activity.ChooseBankCardActivity.bankbind.reflush");
	}

	@Override
	protected void onPause() {
		TApplication.isInBackground = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		TApplication.isInBackground = false;
		TApplication.currentActivityName = this.activityClass.getName();
		super.onResume();
		// Checked after super.onResume(), so the screen is briefly resumed before it finishes.
		if(finishOnResume){
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(this.refreshReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, not auto-repeats, runs finish with the exit animation.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			
			overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
		}

		return super.onKeyDown(keyCode, event);
	}

}
