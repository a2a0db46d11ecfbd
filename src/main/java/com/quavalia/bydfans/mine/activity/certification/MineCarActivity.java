/*
 * Shows the user's cars in a list. initGetData creates the request model and an empty list bound
 * to the adapter, init starts CarListTask through ParallelTaskExecutor, and item clicks go to
 * CarItemClickListener. A result with request code 5 and RESULT_OK updates the car number of the
 * car at selectedIndex in place.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.winwin.bean.CarInfoBean;
import com.quavalia.bydfans.mine.adapter.CarListAdapter;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;

public class MineCarActivity extends BaseActivity {

	/**
	 * 无车辆时显示的布局
	 */
	RelativeLayout emptyLayout;
	private TitleView titleView;
	private ListView carListView;

	CarOwnerApi requestModel;
	ArrayList<CarInfoBean> cars;
	CarListAdapter adapter;
	/**
	 * 底部布局
	 */
	LinearLayout bottomLayout;
	/**
	 * 当前选中车辆的位置
	 */
	int selectedIndex;

	/**
	 * 初始化布局
	 */
	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_car;
	}

	/**
	 * 获取内容
	 */
	@Override
	protected void findViews() {
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_minecar_null);
		titleView = (TitleView) findViewById(R.id.tv_my_car);
		titleView.setActivityFinish(this);
		carListView = (ListView) findViewById(R.id.listview_car);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottm);
	}

	/**
	 * 初始化本界面
	 */
	@Override
	protected void init() {
		loadCars();
	}

	@Override
	protected void initGetData() {
		requestModel = new CarOwnerApi();
		// The adapter holds this same list object, so changes to cars appear after
		// notifyDataSetChanged, as onActivityResult does.
		cars = new ArrayList<CarInfoBean>();
		adapter = new CarListAdapter(this, cars);
		// Needs carListView from findViews to have run first.
		carListView.setAdapter(adapter);
	}

	private void loadCars() {
		CarListTask task = new CarListTask(this, this, "加载中", true);
		ParallelTaskExecutor.execute(task);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 5 && resultCode == RESULT_OK) {
			// selectedIndex must still point at the car the result belongs to and lie within cars;
			// the new number comes from the intent_key_carinfo extra, and the adapter is refreshed
			// to show it.
			CarInfoBean car = cars.get(selectedIndex);
			car.setCarNum(data.getStringExtra(this.getString(R.string.intent_key_carinfo)));
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 监听点击事件
	 */
	@Override
	protected void widgetListener() {
		carListView.setOnItemClickListener(new CarItemClickListener(this));
	}

}
