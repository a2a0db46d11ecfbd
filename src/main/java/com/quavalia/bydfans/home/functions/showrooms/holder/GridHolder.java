package com.quavalia.bydfans.home.functions.showrooms.holder;

import android.widget.GridView;

import com.quavalia.bydfans.home.functions.showrooms.adapter.CarImageGridAdapter;

/**
 * 显示车型配图界面，照片解析展示使用的gridview
 */
public class GridHolder {

	/*
	 * 照片解析GridView
	 */
	public GridView gridView;

	/*
	 * Adapter
	 */
	public CarImageGridAdapter adapter;
}
