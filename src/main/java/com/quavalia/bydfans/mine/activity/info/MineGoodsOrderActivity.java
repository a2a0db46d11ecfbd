/*
 * Screen that shows the user's goods orders. findViews binds the title bar, two month radio
 * buttons and the list view, and init attaches an OrderListAdapter built with this activity. Rows
 * come only from that adapter, because this class passes it no data.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.widget.ListView;
import android.widget.RadioButton;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.mine.adapter.OrderListAdapter;
import com.quavalia.bydfans.view.TitleView;

public class MineGoodsOrderActivity extends BaseActivity
{
  private OrderListAdapter orderAdapter;
  private ListView orderListView;
  private RadioButton monthAgoRadio;
  private RadioButton monthNowRadio;
  private TitleView titleView;

  @Override
  protected void findViews()
  {
    this.titleView = ((TitleView)findViewById(R.id.tv_order));
    this.titleView.setActivityFinish(this);
    this.monthNowRadio = ((RadioButton)findViewById(R.id.radio_month_now));
    this.monthAgoRadio = ((RadioButton)findViewById(R.id.radio_month_ago));
    this.orderListView = ((ListView)findViewById(R.id.listview_order));
  }

  @Override
  protected int getContentViewId()
  {
    return R.layout.activity_mine_order_list;
  }

  @Override
  protected void init()
  {
    // findViews must run before init, or orderListView is still null here.
    this.orderAdapter = new OrderListAdapter(this);
    this.orderListView.setAdapter(this.orderAdapter);
  }

  @Override
  protected void initGetData()
  {
  }

  @Override
  protected void widgetListener()
  {
  }
}
