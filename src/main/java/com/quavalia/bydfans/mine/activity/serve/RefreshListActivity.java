/*
 * Base screen for two paged lists of service records shown as ViewPager pages, with a pair of tabs
 * above them, a time-filter popup and a page-number wheel. It inflates one list layout twice and
 * wires each control to a small listener class that reads and writes its package-visible fields.
 * Loading is left to subclasses through loadOrderList and loadRecordList. The shared state is
 * currentPage, which selects the active list, and timeFilter, which every load receives.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarServiceClient;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.adapter.MyPagerAdapter;
import com.quavalia.bydfans.mine.view.WheelPopupWindow;
import com.quavalia.bydfans.view.FootView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

abstract class RefreshListActivity extends BaseActivity {
	@Override
	protected int getContentViewId() {
		return R.layout.activity_base_serve;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		orderRadio = (RadioButton) findViewById(R.id.radio_order_record);
		recordRadio = (RadioButton) findViewById(R.id.radio_complete_record);
		pager = (ViewPager) findViewById(R.id.viewpager_record);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Both pages come from the same layout and are not attached yet, so every lookup is made
		// on its own inflated root; findViewById on the activity would not find these views.
		View vOrder = inflater.inflate(R.layout.view_mine_serve_record, null);
		orderList = (PullToRefreshListView) vOrder.findViewById(R.id.listview_record);
		orderList.getPull_to_footview_tv().setBackgroundColor(getResources().getColor(R.color.bg_f7));
		orderFootView = (FootView) vOrder.findViewById(R.id.footview_select_page);
		orderEmptyView = (RelativeLayout) vOrder.findViewById(R.id.view_default);
		orderEmptyIcon = (ImageView) vOrder.findViewById(R.id.iv_blank_icon);
		orderEmptyText = (TextView) vOrder.findViewById(R.id.txt_blank_tip);
		View vRecord = inflater.inflate(R.layout.view_mine_serve_record, null);
		recordList = (PullToRefreshListView) vRecord.findViewById(R.id.listview_record);
		recordList.getPull_to_footview_tv().setBackgroundColor(getResources().getColor(R.color.bg_f7));
		recordFootView = (FootView) vRecord.findViewById(R.id.footview_select_page);
		recordEmptyView = (RelativeLayout) vRecord.findViewById(R.id.view_default);
		recordEmptyIcon = (ImageView) vRecord.findViewById(R.id.iv_blank_icon);
		recordEmptyText = (TextView) vRecord.findViewById(R.id.txt_blank_tip);
		// The adapter order fixes the page indexes: the order view is page 0 and the record view
		// page 1, which the radio, pager, option and wheel listeners depend on.
		ArrayList<View> views = new ArrayList<>();
		views.add(vOrder);
		views.add(vRecord);
		MyPagerAdapter adapter = new MyPagerAdapter(views);
		pager.setAdapter(adapter);
		// The option strings must be loaded before setupOptionsPopup, which hands them to the
		// adapter.
		optionStrings = getResources().getStringArray(R.array.mine_serve_record_by_time);
		setupOptionsPopup();
		wheelPopup = new WheelPopupWindow(this);
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void widgetListener() {
		// These listeners use the views looked up in findViews, so this must run after it.
		orderRadio.setOnCheckedChangeListener(new OrderRadioCheckedListener(this));
		recordRadio.setOnCheckedChangeListener(new RecordRadioCheckedListener(this));
		pager.setOnPageChangeListener(new PagerChangeListener(this));
		orderList.setOnRefreshListener(new OrderPullRefreshListener(this));
		recordList.setOnRefreshListener(new RecordPullRefreshListener(this));
		titleView.getTxt_right().setOnClickListener(new ServeActionClickListener(this));
		orderFootView.getTxt_page_num().setOnClickListener(new ServeListNextClickListener(this));
		recordFootView.getTxt_page_num().setOnClickListener(new ServeListPrevClickListener(this));
	}

	/**
	 * The service client is created before the first refresh so the load tasks it starts can use
	 * it; subclasses set their texts first and then call this.
	 */
	@Override
	protected void init() {
		serviceClient = new CarServiceClient();
		orderList.refresh();
	}

	private void setupOptionsPopup() {
		View vOption = LayoutInflater.from(this).inflate(R.layout.popwindow_serve_record_options, null);
		vOption.findViewById(R.id.view_bank).setOnTouchListener(new ServeTouchListener(this));
		OptionsAdapter adapter = new OptionsAdapter(optionStrings);
		// The five slots start all false, so no option is checked until one is tapped; the option
		// array may not hold more than five entries, or getView reads past this array.
		adapter.setSelected(new boolean[5]);
		ListView optionList = (ListView) vOption.findViewById(R.id.lv_record_options);
		optionList.setAdapter(adapter);
		optionList.setOnItemClickListener(new OptionItemClickListener(this));

		optionsWindow = new PopupWindow(vOption, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Focus, outside touch and a background drawable together let a tap outside the popup or
		// the back key dismiss it; the empty BitmapDrawable exists only to be that background.
		optionsWindow.setFocusable(true);
		optionsWindow.setOutsideTouchable(true);
		optionsWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Lists the time-filter labels with one check box per row; the checks come from a separate
	 * boolean array, and selectOption leaves at most one entry true.
	 */
	class OptionsAdapter extends BaseAdapter {

		private final String[] options;

		private boolean[] selected;

		public OptionsAdapter(String[] options) {
			this.options = options;
		}

		@Override
		public int getCount() {
			return options.length;
		}

		@Override
		public Object getItem(int position) {
			return options[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(RefreshListActivity.this).inflate(R.layout.item_mine_serve_popwindow, null);
			TextView txtTime = (TextView) view.findViewById(R.id.txt_time);
			CheckBox cbSelect = (CheckBox) view.findViewById(R.id.cb_select);
			txtTime.setText(options[position]);
			// setSelected must be called before the list draws, with an array at least as long as
			// options.
			cbSelect.setChecked(selected[position]);
			return view;
		}

		public void setSelected(boolean[] selected) {
			this.selected = selected;
		}

		/**
		 * Clears every slot except position, so tapping row 1 leaves only slot 1 checked; a
		 * position outside the array leaves none checked.
		 */
		public void selectOption(int position) {
			for (int i = 0; i < selected.length; i++) {
				if (i == position) {
					selected[i] = true;
				} else {
					selected[i] = false;
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Drops the popup directly below the title bar with no offset; update reapplies the window
	 * settings once it is showing.
	 */
	final void showOptions() {
		optionsWindow.showAsDropDown(titleView, 0, 0);
		optionsWindow.update();
	}

	final void hideOptions() {
		// Dismisses only when the popup exists and is showing, so a second call does nothing.
		if (optionsWindow != null && optionsWindow.isShowing()) {
			optionsWindow.dismiss();
		}
	}

	protected TitleView titleView;
	protected RadioButton orderRadio;
	protected RadioButton recordRadio;
	ViewPager pager;
	protected PullToRefreshListView orderList;
	protected FootView orderFootView;
	protected RelativeLayout orderEmptyView;
	protected ImageView orderEmptyIcon;
	protected TextView orderEmptyText;

	protected PullToRefreshListView recordList;
	protected FootView recordFootView;
	protected RelativeLayout recordEmptyView;
	protected ImageView recordEmptyIcon;
	protected TextView recordEmptyText;

	protected WheelPopupWindow wheelPopup;

	/**
	 * Pager page last selected: 0 for orders, 1 for records; it starts at 0 to match the pager's
	 * first page.
	 */
	protected int currentPage;
	private PopupWindow optionsWindow;
	private String[] optionStrings;

	protected CarServiceClient serviceClient;

	/**
	 * Filter value passed to every load; "0" matches the first option until
	 * OptionItemClickListener replaces it.
	 */
	String timeFilter = "0";

	/**
	 * type 1 is a pull-down reload and type 2 a pull-up load, as the pull listeners pass them.
	 */
	public abstract void loadOrderList(int type, String timeFilter);

	public abstract void loadRecordList(int type, String timeFilter);

}
