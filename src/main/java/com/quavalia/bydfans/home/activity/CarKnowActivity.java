/*
 * Shows the car knowledge groups in a ListView, with a search button in the title bar. initGetData
 * creates the empty knowItems list and binds KnowledgeGroupAdapter to it, and init queues
 * CarKnowLoadRunnable on ThreadPoolHelper. The runnable, the search listener and CarKnowLoadTask
 * are all given this activity, so they can reach knowItems, knowAdapter and the handler field.
 * showLoading queues CarKnowLoadTask with the loading text.
 */
package com.quavalia.bydfans.home.activity;

import android.os.Handler;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.adapter.KnowledgeGroupAdapter;
import com.quavalia.bydfans.home.bean.ClassNode;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;

/**
 * 车型百科
 * 
 */
public class CarKnowActivity extends BaseActivity {

	private TitleView titleView;

	private ListView listView;

	// 车知识列表的数据
	ArrayList<ClassNode> knowItems;
	// 车知识列表的Adapter
	KnowledgeGroupAdapter knowAdapter;

	private final int pageSize = 100;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_car_know;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		listView = (ListView) findViewById(R.id.listview_activity_car_know);
	}

	@Override
	protected void initGetData() {
		knowItems = new ArrayList<ClassNode>();
		knowAdapter = new KnowledgeGroupAdapter(CarKnowActivity.this, knowItems);
		listView.setAdapter(knowAdapter);
	}

	@Override
	protected void widgetListener() {
		titleView.setActivityFinish(this);
		// 放大镜背景
		titleView.getTxt_right_img().setBackgroundResource(
				R.drawable.club_magnifier1);
		// 跳转到搜索界面
		titleView.getLl_title_right().setOnClickListener(
				new CarKnowSearchClickListener(CarKnowActivity.this));

	}

	@Override
	protected void init() {
		// 加载车知识列表数据
		ThreadPoolHelper.execute(new CarKnowLoadRunnable(this));
	}

	/**
	 * Built while the activity is constructed on the main thread, so it uses the main looper and
	 * its messages are handled on the UI thread, where the background loaders can post results.
	 */
	final Handler handler = new CarKnowHandler(this);

	
	public void showLoading() {
		ParallelTaskExecutor.execute(new CarKnowLoadTask(this, CarKnowActivity.this, getString(R.string.loading_mention), true));
	}

}
