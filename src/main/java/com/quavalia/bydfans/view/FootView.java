/*
 * Footer bar for paged lists that shows a middle text and a current/total page label. updatePage
 * stores the total, passes the page count and zero-based current index to the WheelPopupWindow,
 * refreshes the label and attaches a click listener to it. The listener given to
 * setOnChangPageListener is handed to that same popup.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.view.WheelPopupWindow;

/**
 * 列表底栏View
 */
public class FootView extends RelativeLayout {
	public Context context;
	private TextView invitationNumText, pageNumText;
	final WheelPopupWindow pageController;
	private int totalPage;

	public FootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		pageController = new WheelPopupWindow(context);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(this.context).inflate(R.layout.view_foot, null);
		invitationNumText = (TextView) view.findViewById(R.id.txt_invitation_num);
		pageNumText = (TextView) view.findViewById(R.id.txt_page_num);
		addView(view);
	}

	/**
	 * 
	 * 作用描述：设置参数
	 * 
	 * @param totalPage
	 * @param currentPage
	 */
	public void updatePage(int totalPage, int currentPage) {
		this.totalPage = totalPage;
		// Example: updatePage(5, 2) passes index 1 to the popup and shows "2/5页".
		pageController.setPageCount(totalPage, currentPage - 1);
		pageNumText.setText(currentPage + "/" + totalPage + "页");
		// Each call replaces the previous listener with one that carries the latest total.
		pageNumText.setOnClickListener(new FootViewClickListener(this, totalPage));
	}

	/**
	 * 
	 * 作用描述：设置页码改变时的监听
	 * 
	 * @param onPageSelectedListener
	 */
	public void setOnChangPageListener(WheelPopupWindow.OnPageSelectedListener onPageSelectedListener) {
		pageController.setOnPageSelectedListener(onPageSelectedListener);
	}

	/**
	 * 设置中间text
	 */
	public void setMiddleText(String text) {
		invitationNumText.setText(text);
	}

	public TextView getTxt_page_num() {
		return pageNumText;
	}

	/**
	 * 设置页码是否可点击
	 * 
	 * @param enable
	 */
	public void setPageClickable(boolean enable) {
		// setOnClickListener in updatePage makes the label clickable again, so disabling must be
		// repeated after each updatePage.
		pageNumText.setClickable(enable);
	}

	public int getTotalPage() {
		return totalPage;
	}

	/**
	 * Only changes the stored value; the popup and the label keep the count from the last
	 * updatePage.
	 */
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
