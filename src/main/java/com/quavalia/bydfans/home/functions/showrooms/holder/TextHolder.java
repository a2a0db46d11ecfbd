/*
 * Holds the views of one picture-group row: title, subtitle, photo count, image, and the row view
 * itself.
 */
package com.quavalia.bydfans.home.functions.showrooms.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 显示车型配图界面 标题描述holder
 */
public class TextHolder  {

	/*
	 * 描述文字
	 */
	public TextView subtitleText;

	/*
	 * 标题文字
	 */
	public TextView titleText;
	
	/**
	 * 图片的个数
	 */
	public TextView countText;
	
	/**
	 * 条目的view
	 */
	public View itemView;

	public ImageView image;
}
