/*
 * Shows the user's shares in a three-page pager built on the collect layout: two MineForwardView
 * pages (types 0 and 1) and a KnowledgeView. A horizontal strip of radio tabs goes to
 * ShareTabCheckListener, page changes go to SharePageChangeListener, and a pre-draw listener is
 * attached to the content view. The activity registers for the shopping goback broadcast, but
 * onReceive only forwards it to BaseActivity.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.MyPagerAdapter;
import com.quavalia.bydfans.mine.view.KnowledgeView;
import com.quavalia.bydfans.mine.view.MineForwardView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 我的分享
 * 
 */
public class MineShareActivity extends BaseActivity {
	int selectedIndex;
	RadioGroup tabGroup;
	HorizontalScrollView tabScroll;
	NoScrollViewPager viewPager;

	private View contentView;
	private ArrayList<View> pages;
	private MineForwardView newsView;
	MineForwardView rd_forum;
	KnowledgeView thirdView;
	/** 顶部标题栏 */
	private TitleView titleView;
	/**
	 * Has one slot per child of tabGroup and is allocated in findViews, so each tab has a place
	 * for its width.
	 */
	int[] radioIds;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_for_collect;
	}

	@Override
	protected void findViews() {
		contentView = findViewById(R.id.view_content);
		titleView = (TitleView) findViewById(R.id.title_view);
		titleView.setTitle(getString(R.string.mine_share));
		titleView.setActivityFinish(this);
		tabScroll = (HorizontalScrollView) findViewById(R.id.hScrollView_mine_collect);
		tabGroup = (RadioGroup) findViewById(R.id.group_mine_collect);
		viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_collect);

		radioIds = new int[tabGroup.getChildCount()];
		// The market tab has no share page, so it is hidden from the start.
		findViewById(R.id.radio_market).setVisibility(View.GONE);
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quavalia.bydfans.shopping.fragment.ShoppingFragment.MyShopWebChromeClient.goback");
		// Uses the receiver inherited from BaseActivity, which routes matching broadcasts to
		// onReceive.
		registerReceiver(receiver, filter);

		contentView.getViewTreeObserver().addOnPreDrawListener(new ShareLayoutPreDrawListener(this));
		tabGroup.setOnCheckedChangeListener(new ShareTabCheckListener(this));
		viewPager.setOnPageChangeListener(new SharePageChangeListener(this));
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.quavalia.bydfans.shopping.fragment.ShoppingFragment.MyShopWebChromeClient.goback")) {
		}
		super.onReceive(context, intent);
	}

	@Override
	protected void init() {
		// Add order fixes pager positions: 0 newsView, 1 rd_forum, 2 thirdView.
		pages = new ArrayList<View>();
		newsView = new MineForwardView(this, 0);
		rd_forum = new MineForwardView(this, 1);
		thirdView = new KnowledgeView(this);

		pages.add(newsView);
		pages.add(rd_forum);
		pages.add(thirdView);
		// Either branch keeps the answer and active tabs hidden, since there are only three pages.
		// The non-3 branch also hides market again, although findViews already did.
		if (TApplication.currentActivityType == 3) {
			findViewById(R.id.radio_answer).setVisibility(View.GONE);
			findViewById(R.id.radio_active).setVisibility(View.GONE);
		} else {
			findViewById(R.id.radio_market).setVisibility(View.GONE);
			findViewById(R.id.radio_answer).setVisibility(View.GONE);
			findViewById(R.id.radio_active).setVisibility(View.GONE);
		}
		// 设置ViewPager
		MyPagerAdapter adapter = new MyPagerAdapter(pages);
		viewPager.setAdapter(adapter);
		// Selecting the news tab notifies the check listener already set on tabGroup, so the strip
		// and pager start on page 0.
		tabGroup.check(R.id.radio_news);
		newsView.stopRefresh();
	}

}
