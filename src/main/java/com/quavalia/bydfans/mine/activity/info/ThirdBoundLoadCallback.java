/*
 * Loads the user's bound third-party accounts and marks each bound platform on
 * MineThridBoundActivity. The reply object is a list of maps stored in activity.dataList. Each
 * entry whose "type" is "qq", "sina_weibo" or "wechat" sets that row's icon, label and selected
 * state, and copies the entry's "openid" into qqOpenId, weiboOpenId or weixinOpenId. Rows for
 * platforms missing from the list keep their state, and a failed request changes nothing.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;

class ThirdBoundLoadCallback extends RequestTask
{
  final MineThridBoundActivity activity;

  ThirdBoundLoadCallback(MineThridBoundActivity activity, Context context, String message, boolean showDialog)
  {
    super(context, message, showDialog);
    this.activity = activity;
  }

  @Override
  public ResponseBean sendRequest()
  {
    return new AccountApi().queryThirdBindList();
  }

  @Override
  public void onSuccess(ResponseBean response)
  {
    // Raw unchecked casts: a reply that is not an ArrayList of HashMap throws ClassCastException
    // here or in the loop, and an empty list leaves every row untouched.
    this.activity.dataList = ((ArrayList)response.getObject());
    for (int i = 0; i < this.activity.dataList.size(); i++)
    {
      // An entry without a "type" key yields null, and equals then throws NullPointerException; if
      // two entries share a type, the later one's openid wins.
      if (((String)((HashMap)this.activity.dataList.get(i)).get("type")).equals("qq"))
      {
        this.activity.setLeftIcon(this.activity.qqLeftText, R.drawable.mine_bound_qq);
        this.activity.qqText.setText("已绑定");
        this.activity.qqOpenId = ((String)((HashMap)this.activity.dataList.get(i)).get("openid"));
        this.activity.qqLayout.setSelected(true);
      }
      if (((String)((HashMap)this.activity.dataList.get(i)).get("type")).equals("sina_weibo"))
      {
        this.activity.setLeftIcon(this.activity.sinaLeftText, R.drawable.mine_bound_weibo);
        this.activity.weiboText.setText("已绑定");
        this.activity.weiboOpenId = ((String)((HashMap)this.activity.dataList.get(i)).get("openid"));
        this.activity.weiboLayout.setSelected(true);
      }
      if (((String)((HashMap)this.activity.dataList.get(i)).get("type")).equals("wechat"))
      {
        this.activity.setLeftIcon(this.activity.weixinLeftText, R.drawable.mine_bound_weixin);
        this.activity.weixinText.setText("已绑定");
        this.activity.weixinLayout.setSelected(true);
        this.activity.weixinOpenId = ((String)((HashMap)this.activity.dataList.get(i)).get("openid"));
      }
    }
  }

  @Override
  public void onFail(ResponseBean response)
  {
  }
}
