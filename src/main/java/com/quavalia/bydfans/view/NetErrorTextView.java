/*
 * Shows a network-error layout inflated from view_net_error and keeps its retry text view.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;

public class NetErrorTextView extends RelativeLayout {

	/**
	 * 重试TextView
	 */
	private TextView retryText;

	public NetErrorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NetErrorTextView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化控件
	 */
	public void initView(Context context) {
		// Inflated without a parent, so the layout root's params are dropped and addView applies
		// default ones.
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_net_error, null);
		retryText = (TextView) view.findViewById(R.id.txt_retry);
		addView(view);
	}

}
