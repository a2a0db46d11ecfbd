/*
 * Shows collected forum content as two pages, invitations and boards, inside a pager driven by a
 * radio-button tab bar. initViews finds the tab group and pager, initData links the tabs to the
 * pager and the pager back to the page views, and initListeners builds both page views and the
 * pager adapter. The tab and page listeners reach the pager and both page views through
 * package-private fields.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.adapter.MyPagerAdapter;
import com.quavalia.bydfans.view.BaseView;
import com.quavalia.bydfans.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MineCollectTabView extends BaseView {
	private RadioGroup tabGroup;
	/**
	 * Package-private so CollectTabCheckedListener can change the current page.
	 */
	NoScrollViewPager viewPager;
	private List<View> pageViews;
	private MyPagerAdapter pagerAdapter;
	/**
	 * These two fields are package-private so CollectTabPageListener can reload whichever page
	 * becomes current.
	 */
	MineRecentlyView invitationView;
	MineTabListView boardsView;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private boolean loadFirst = true;

	public MineCollectTabView(Context context) {
		super(context);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.mine_collect_forum_view;
	}

	@Override
	protected void initViews() {
		tabGroup = (RadioGroup) findViewById(R.id.group_collect_forum);
		viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_collect_forum);
	}

	@Override
	protected void initData() {
		tabGroup.setOnCheckedChangeListener(new CollectTabCheckedListener(this));

		viewPager.setOnPageChangeListener(new CollectTabPageListener(this));
	}

	@Override
	protected void initListeners() {
		pageViews = new ArrayList<>();
		// The order of pageViews sets the page indexes: invitationView is page 0 and boardsView is
		// page 1, which is what both tab listeners assume.
		invitationView = new MineRecentlyView(context);
		boardsView = new MineTabListView(context);

		pageViews.add(invitationView);
		pageViews.add(boardsView);
		pagerAdapter = new MyPagerAdapter(pageViews);

		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Only the invitation page is reloaded, with the same type 2 the page listener uses.
	 */
	public void refreshCurrent() {
		invitationView.setListType(2);
	}

	public boolean isLoadFirst() {
		return loadFirst;
	}

	public void setLoadFirst(boolean loadFirst) {
		this.loadFirst = loadFirst;
	}
}
