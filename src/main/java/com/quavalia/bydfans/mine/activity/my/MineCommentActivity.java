/*
 * Shows the user's comments as two swipe-disabled pages, a CommentView and a MyShoppingComView,
 * picked by a radio group in a horizontal scroller. findViews binds the widgets that init and
 * widgetListener then use. The group, pager and scroller are package-visible so the width, check
 * and page listeners can keep the tab and the page in step. onReceive reacts to login-warning and
 * shopping go-back broadcasts.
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
import com.quavalia.bydfans.mine.view.comment.CommentView;
import com.quavalia.bydfans.shopping.view.MyShoppingComView;
import com.quavalia.bydfans.shopping.webview.ShoppingWebChromeClient;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.NoScrollViewPager;

import java.util.ArrayList;

public class MineCommentActivity extends BaseActivity
{
  int[] radioIds;
  private ArrayList<View> pages;
  int selectedIndex;
  private View viewContent;
  private CommentView collectView;
  RadioGroup collectRadioGroup;
  NoScrollViewPager viewPager;
  HorizontalScrollView scrollView;
  private TitleView titleView;
  MyShoppingComView shoppingView;

  @Override
  protected int getContentViewId()
  {
    return R.layout.activity_mine_comment;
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
    this.viewContent.getViewTreeObserver().addOnPreDrawListener(new MineCommentWidthListener(this));
    this.collectRadioGroup.setOnCheckedChangeListener(new MineCommentCheckListener(this));
    this.viewPager.setOnPageChangeListener(new MineCommentPageListener(this));
  }

  @Override
  protected void init()
  {
    this.pages = new ArrayList();
    this.collectView = new CommentView(this);
    this.pages.add(this.collectView);
    this.shoppingView = new MyShoppingComView(this);
    this.pages.add(this.shoppingView);
    // The shopping page type is set to 2 only when currentActivityType is 3; the answers radio is
    // hidden in both branches.
    if (TApplication.currentActivityType == 3) {
      MyShoppingComView.pageType = 2;
      findViewById(R.id.radio_answers).setVisibility(View.GONE);
    } else {
        findViewById(R.id.radio_answers).setVisibility(View.GONE);
    }
    MyPagerAdapter adapter = new MyPagerAdapter(this.pages);
    this.viewPager.setAdapter(adapter);
    // Checking radio_server selects the starting tab after the adapter is set.
    this.collectRadioGroup.check(R.id.radio_server);
  }

  @Override
  protected void onReceive(Context context, Intent intent) {
    // A warning_out_login broadcast makes the shopping page add auth to its URL. A go-back
    // broadcast loads the payment-result page for ShoppingWebChromeClient.payOrderId, but only
    // when that id is non-null and the shopping page is shown.
    if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.warning_out_login")) {
      this.shoppingView.appendAuthToUrl();
    }
    else if ((intent.getAction().equals("com.quavalia.bydfans.shopping.fragment.ShoppingFragment.MyShopWebChromeClient.goback")) && (ShoppingWebChromeClient.payOrderId != null) && 
      (this.shoppingView.isShown())) {
      this.shoppingView.loadUrl("https://shop.example/mall/wap/paycenter-result_pay-" + ShoppingWebChromeClient.payOrderId + ".html");
    }

    // The base class handles every broadcast afterwards, whichever branch ran.
    super.onReceive(context, intent);
  }
}
