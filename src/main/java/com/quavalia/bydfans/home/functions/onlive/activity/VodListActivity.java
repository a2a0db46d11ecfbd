/*
 * Lists on-demand videos in a grid. findViews binds a VodLiveAdapter over the vodList field with
 * the home item layout, and widgetListener routes item taps to VodListItemClickListener. init
 * first calls LetvPublisher.init with three AppConfig values and then starts VodListRequest on
 * ParallelTaskExecutor, passing this activity twice, the loading text and true.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.widget.GridView;

import com.letv.recorder.controller.LetvPublisher;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.AppConfig;
import com.quavalia.bydfans.home.functions.onlive.adapter.VodLiveAdapter;
import com.quavalia.bydfans.home.functions.onlive.bean.VODLiveBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播列表
 * 
 * 
 */
public class VodListActivity extends BaseActivity {
	private TitleView titleView;
	/** vod */
	private GridView vodGrid;
	VodLiveAdapter vodAdapter;
	/**
	 * The adapter is built over this same list object, so the grid shows whatever the list holds
	 * when the adapter refreshes.
	 */
	List<VODLiveBean> vodList = new ArrayList<VODLiveBean>();

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_onlive_vod_all_list;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		titleView.setTitle("点播列表");

		vodGrid = (GridView) findViewById(R.id.listview_vedio_onlive);
		vodAdapter = new VodLiveAdapter(this, vodList,
				R.layout.item_function_onlive_vod_home);
		vodGrid.setAdapter(vodAdapter);
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void widgetListener() {

		vodGrid.setOnItemClickListener(new VodListItemClickListener(this));
	}

	@Override
	protected void init() {
		// LetvPublisher is initialized before the list request task is started.
		LetvPublisher.init(AppConfig.defaultFlag, AppConfig.extraUrlM,
				AppConfig.extraUrlO);
		ParallelTaskExecutor.execute(new VodListRequest(this, this, "加载中...",
				true));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
