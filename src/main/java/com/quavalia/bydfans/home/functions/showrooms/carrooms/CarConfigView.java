/*
 * Shows the configuration of one car model as an expandable list of groups, with the model's
 * subtype name above it. The constructor reads the car id and subtype from the intent extras. If
 * the name label is still empty, it writes the subtype into the label and starts a background
 * config request. ConfigRequestCallback then refills the shared items list, updates the adapter
 * and expands every group. On failure it shows the reload view, and tapping that view through
 * ReloadClickListener simply requests again.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.showrooms.adapter.CarConfigAdapter;
import com.quavalia.bydfans.home.functions.showrooms.model.ConfigGroup;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.BaseView;

import java.util.ArrayList;

public class CarConfigView extends BaseView {

	/*
	 * 配置列表
	 */
	ExpandableListView configList;

	/*
	 * Adapter
	 */
	CarConfigAdapter adapter;

	/*
	 * 车型名称显示
	 */
	private TextView carTypeName;

	/*
	 * 车型ID
	 */
	final String carId;

	/*
	 * 页面刷新视图
	 */
	View reloadView;

	/*
	 * 配置列表数据源
	 */
	ArrayList<ConfigGroup> items;

	/*
	 * 车型名称
	 */
	private final String carSubtype;

	public CarConfigView(Context context, Intent intent) {
		super(context);
		this.context = context;
		// Both extras are read with string-resource keys, and getExtras() must not be null here or
		// the read throws.
		this.carId = intent.getExtras().getString(
				context.getString(R.string.activity_car_id));

		this.carSubtype = intent.getExtras().getString(
				context.getString(R.string.activity_car_subtype));
		// carTypeName must already be bound when this runs. The request callback also writes into
		// items, adapter and configList, which initViews and initData set up.
		initCarTypeName();
	}

	@Override
	protected int getContentViewId() {
		return R.layout.view_car_rooms_configure;
	}

	@Override
	protected void initViews() {
		carTypeName = (TextView) contentView
				.findViewById(R.id.txt_showroom_image_cartypename);
		configList = (ExpandableListView) contentView
				.findViewById(R.id.expand_view_config);
		reloadView = contentView.findViewById(R.id.view_reload);
	}

	@Override
	protected void initListeners() {

		reloadView.setOnClickListener(new ReloadClickListener(this));
	}

	@Override
	protected void initData() {
		// The adapter is given this list object itself, and the callback clears and refills it in
		// place, so the adapter sees the new rows.
		items = new ArrayList<>();
		adapter = new CarConfigAdapter(context, items);
		configList.setAdapter(adapter);
	}

	/**
	 * 车型名称为空时设置车型名称并加载配置数据
	 */
	public void initCarTypeName() {
		// Only loads while the label is empty, so a second call does nothing once the subtype text
		// has been set.
		if (TextUtils.isEmpty(carTypeName.getText().toString())) {
			carTypeName.setText(carSubtype);
			loadConfig();
		}
	}

	/**
	 * 加载车型配置数据
	 */
	public void loadConfig() {

		ParallelTaskExecutor.execute(new ConfigRequestCallback(this));

	}
}
