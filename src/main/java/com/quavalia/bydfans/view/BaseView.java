/*
 * Base LinearLayout for composite views. Every constructor inflates the subclass's layout, adds it
 * as the single child, and then calls initViews, initData and initListeners in that order.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 作用描述：基础View，加载布局后依次初始化界面、数据和监听
 */
public abstract class BaseView extends LinearLayout {
	public Context context;
	/**
	 * 每一个显示的UI
	 */
	protected View contentView;

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContext(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}

	public BaseView(Context context) {
		super(context);
		initContext(context);
	}

	public void initContext(Context context) {
		this.context = context;
		// getContentViewId and the three init hooks run from the superclass constructor, so field
		// initializers in a subclass have not yet run when these methods execute.
		this.contentView = LayoutInflater.from(this.context).inflate(getContentViewId(), null);
		this.addView(this.contentView);
		initViews();
		initData();
		initListeners();
	}

	/**
	 * 初始化界面UI
	 */
	protected abstract void initViews();

	/**
	 * 初始化界面数据
	 */
	protected abstract void initData();

	/**
	 * 初始化界面监听
	 */
	protected abstract void initListeners();

	/**
	 * 布局资源ID
	 */
	protected abstract int getContentViewId();

}
