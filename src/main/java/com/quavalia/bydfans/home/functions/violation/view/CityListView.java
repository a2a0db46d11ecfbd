/*
 * Expandable province row: a header with the province name and either an arrow or a check box,
 * above a full-height list of the province's cities. Its package fields are shared with
 * CityListToggleListener, which expands the row by copying the province's cities into
 * selectedCities, the list CityListAdapter displays, and collapses it by clearing that list.
 * setCityChecked lets outside code sync a city's or the province's checked state with this row.
 */
package com.quavalia.bydfans.home.functions.violation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.violation.adapter.CityListAdapter;
import com.quavalia.bydfans.home.functions.violation.bean.CityListBean;

import java.util.ArrayList;

/**
 * 城市列表.
 * 
 */
public class CityListView extends RelativeLayout {

	ImageView arrowImage;
	CheckBox arrowCheckBox;
	CityListAdapter cityAdapter;
	/**
	 * Shared with the adapter as its backing list; it holds the visible cities, so it is empty
	 * while the row is collapsed.
	 */
	final ArrayList<CityListBean> selectedCities = new ArrayList<CityListBean>();
	boolean expanded = false;
	CityListBean province;
	CitySelectListener selectListener;

	/* 省份所在布局 */
	private RelativeLayout provinceLayout;
	private TextView provinceName;
	private CaculSizeListView cityList;
	private View rootView;

	public CityListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CityListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * province and selectListener are assigned before initView, which reads the province's name
	 * and list and hands the listener to the adapter.
	 */
	public CityListView(Context context, CityListBean province, CitySelectListener selectListener) {
		super(context);
		this.province = province;
		this.selectListener = selectListener;
		initView(context);
	}

	private void initView(Context contect) {
		rootView = View.inflate(contect, R.layout.view_city_list, this);
		provinceLayout = (RelativeLayout) rootView.findViewById(R.id.relative_add_city_province);
		cityList = (CaculSizeListView) rootView.findViewById(R.id.listview_city_list_city);
		provinceName = (TextView) rootView.findViewById(R.id.txt_add_city_list_province);
		arrowCheckBox = (CheckBox) rootView.findViewById(R.id.ckb_view_citylist_arrow);
		arrowImage = (ImageView) rootView.findViewById(R.id.img_view_citylist_arrow);

		provinceName.setText(province.getName());
		// The adapter receives the listener reference now, so a later setOnclickListener changes
		// only this view's field, the one the toggle reports to.
		cityAdapter = new CityListAdapter(contect, selectedCities, selectListener);
		cityList.setAdapter(cityAdapter);
		updateArrow();
		setupClickListener();
	}

	public void setOnclickListener(CitySelectListener listener) {
		this.selectListener = listener;
	}

	private void setupClickListener() {
		provinceLayout.setOnClickListener(new CityListToggleListener(this));
	}

	/**
	 * Matches by apiKey. While cities are showing it sets the selected flag of the first matching
	 * city and refreshes the list; otherwise it compares against the province itself and sets the
	 * header check box. Returns whether a match was found, so a collapsed province never matches
	 * one of its cities.
	 */
	public boolean setCityChecked(CityListBean city, boolean isSelected) {
		boolean result = false;
		ArrayList<CityListBean> list = selectedCities;
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getApiKey().equals(city.getApiKey())) {
					list.get(i).setSelected(isSelected);
					result = true;
					cityAdapter.notifyDataSetChanged();
					break;
				}
			}
		} else {
			if (province.getApiKey().equals(city.getApiKey())) {
				arrowCheckBox.setChecked(isSelected);
				result = true;
			}
		}
		return result;
	}

	private void updateArrow() {
		// A leaf province swaps the arrow image for the check box and starts checked when the bean
		// is already selected; provinces with cities keep the views as inflated.
		if (province.getList().size() == 0) {
			arrowCheckBox.setVisibility(View.VISIBLE);
			arrowImage.setVisibility(View.GONE);
			if (province.isSelected()) {
				arrowCheckBox.setChecked(true);
			}
		}
	}

	public interface CitySelectListener {
		public void onCitySelected(CityListBean city, boolean isSelected);
	}
}
