/*
 * Lists new-car launch items in a ListView; init binds a MessageListAdapter over the items list,
 * and item taps go to NewCarLaunchItemClickListener, which receives this activity. initGetData
 * loads nothing in this class.
 */
package com.quavalia.bydfans.home.activity;

import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.adapter.MessageListAdapter;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;

/**
 * 新车上市
 * 
 */
public class NewCarLanuchActivity extends BaseActivity {

	/**
	 * 頂部控件
	 */
	private TitleView titleView;

	/**
	 * 新车上市列表
	 */
	private ListView listView;

	/**
	 * 新车數據
	 */
	private ArrayList<HomeNewsBean> items = new ArrayList<HomeNewsBean>();

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_prefer_new_car_lanuch;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.titleview_new_car);
		listView = (ListView) findViewById(R.id.listview_newcar_info);
	}

	@Override
	protected void init() {
		// The adapter wraps the same items list that was created with the activity, so the list
		// must be filled in place for the rows to show.
		listView.setAdapter(new MessageListAdapter(NewCarLanuchActivity.this, items));
	}

	@Override
	protected void initGetData() {

	}

	
	@Override
	protected void widgetListener() {
		listView.setOnItemClickListener(new NewCarLaunchItemClickListener(this));
	}

}
