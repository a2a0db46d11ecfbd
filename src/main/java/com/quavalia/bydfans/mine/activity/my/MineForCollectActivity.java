/*
 * Shows the user's records and collections as swipe-disabled pages picked by a radio group in a
 * horizontal scroller: records, collect tabs, collect list and shopping, plus Q&A and activity
 * pages only when currentActivityType is 3. findViews binds the widgets, and widgetListener
 * attaches width, check and page listeners that share the package-visible group, pager and
 * scroller. init builds the pages. onReceive routes refresh and removal broadcasts to the page
 * they concern, and onActivityResult reloads the collect list.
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
import com.quavalia.bydfans.mine.view.CollectView;
import com.quavalia.bydfans.mine.view.MineCollectTabView;
import com.quavalia.bydfans.mine.view.MineCollectView;
import com.quavalia.bydfans.mine.view.MineCollectQaView;
import com.quavalia.bydfans.mine.view.MineRecordView;
import com.quavalia.bydfans.shopping.view.MyShoppingComView;
import com.quavalia.bydfans.shopping.webview.ShoppingWebChromeClient;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.NoScrollViewPager;

import java.util.ArrayList;

public class MineForCollectActivity extends BaseActivity
{
  int[] radioIds;
  private ArrayList<View> pages;
  int selectedIndex;
  private View viewContent;
  private MineRecordView firstView;
  MineCollectTabView secondView;
  CollectView thirdView;
  MyShoppingComView shoppingView;
  MineCollectQaView qaView;
  MineCollectView activeView;
  RadioGroup collectRadioGroup;
  NoScrollViewPager viewPager;
  HorizontalScrollView scrollView;
  private TitleView titleView;

  @Override
  protected int getContentViewId()
  {
    return R.layout.activity_mine_for_collect;
  }

  @Override
  protected void findViews()
  {
    this.viewContent = findViewById(R.id.view_content);
    this.titleView = ((TitleView)findViewById(R.id.title_view));
    this.titleView.setActivityFinish(this);
    this.scrollView = ((HorizontalScrollView)findViewById(R.id.hScrollView_mine_collect));
    this.collectRadioGroup = ((RadioGroup)findViewById(R.id.group_mine_collect));
    this.viewPager = ((NoScrollViewPager)findViewById(R.id.viewpager_collect));
    // One slot per child of the radio group; the values are not filled in here.
    this.radioIds = new int[this.collectRadioGroup.getChildCount()];
  }

  @Override
  protected void initGetData()
  {
  }

  @Override
  protected void widgetListener()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.quavalia.bydfans.shopping.fragment.ShoppingFragment.MyShopWebChromeClient.goback");
    // Registers the inherited receiver for the shopping go-back broadcast so that onReceive can
    // react to it.
    registerReceiver(this.receiver, filter);
    this.viewContent.getViewTreeObserver().addOnPreDrawListener(new MineForCollectWidthListener(this));
    this.collectRadioGroup.setOnCheckedChangeListener(new MineForCollectCheckListener(this));
    this.viewPager.setOnPageChangeListener(new MineForCollectPageListener(this));
  }

  @Override
  protected void init()
  {
    this.pages = new ArrayList();
    this.firstView = new MineRecordView(this);
    this.secondView = new MineCollectTabView(this);
    this.thirdView = new CollectView(this);
    this.pages.add(this.firstView);
    this.pages.add(this.secondView);
    this.pages.add(this.thirdView);
    this.shoppingView = new MyShoppingComView(this);
    this.pages.add(this.shoppingView);
    // With currentActivityType 3 the shopping page type is 1 and two more pages are added, giving
    // six. Otherwise their radios are hidden, and qaView and activeView stay null.
    if (TApplication.currentActivityType == 3) {
      MyShoppingComView.pageType = 1;
      this.qaView = new MineCollectQaView(this);
      this.activeView = new MineCollectView(this);
      this.pages.add(this.qaView);
      this.pages.add(this.activeView);
    }
    else {
        findViewById(R.id.radio_answer).setVisibility(View.GONE);
        findViewById(R.id.radio_active).setVisibility(View.GONE);
    }
    MyPagerAdapter adapter = new MyPagerAdapter(this.pages);
    this.viewPager.setAdapter(adapter);
    // radio_news starts checked, and the record page is given type 3.
    this.collectRadioGroup.check(R.id.radio_news);
    this.firstView.setType(3);
  }

  @Override
  protected void onReceive(Context context, Intent intent) {
    // Actions are matched one at a time in order. The list-refresh action refreshes the activity
    // page, and the Q&A collect action reloads the Q&A data. The Q&A list action and the
    // collect-update action remove the item whose id is stored under the intent_key_id string key.
    // The login warning adds auth to the shopping URL, and go-back loads the payment result for
    // payOrderId only if that id is non-null and the shopping page is shown.
    if (intent.getAction().equals("com.quavalia.bydfans.mine.activity.active.MineForRecentlyViewActivity.reflush.list.more.mine"))
      this.activeView.refresh();
    else if (intent.getAction().equals("com.quavalia.bydfans.mine.adapter.MineCollectQAAdapter.reflush.list.collect"))
      this.qaView.refreshData();
    else if (intent.getAction().equals("com.quavalia.bydfans.mine.adapter.MineCollectQAAdapter.reflush.list")) {
      // The extra's key is read from a string resource, so the sender must put the id under that
      // same resource value.
      this.qaView.removeItem(intent.getStringExtra(getString(R.string.intent_key_id)));
    }
    else if (intent.getAction().equals("com.quavalia.bydfans.dicar.activity.act.collect.update")) {
      this.activeView.removeCollectItem(intent.getStringExtra(getString(R.string.intent_key_id)));
    }
    else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.warning_out_login")) {
      this.shoppingView.appendAuthToUrl();
    }
    else if ((intent.getAction().equals("com.quavalia.bydfans.shopping.fragment.ShoppingFragment.MyShopWebChromeClient.goback")) && (ShoppingWebChromeClient.payOrderId != null) && 
      (this.shoppingView.isShown())) {
      this.shoppingView.loadUrl("https://shop.example/mall/wap/paycenter-result_pay-" + ShoppingWebChromeClient.payOrderId + ".html");
    }

    // The base class also sees each broadcast after these branches.
    super.onReceive(context, intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 55 with RESULT_OK is handled: the collect page reloads.
    switch (requestCode) {
		case 55:
        if (resultCode == RESULT_OK) {
            this.thirdView.reload();
          }
    }
  }
}
