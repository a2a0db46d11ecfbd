/*
 * Completes binding a third-party account on MineThridBoundActivity once the platform login has
 * supplied an id. It posts openId, the current user name, the platform key, the flag "0" and
 * activity.emailAddress through AccountApi.unbindThirdAccount, the same call UnbindCallback makes
 * with "1". On success the row for the matching platform gets the bound icon and label and is
 * selected, and its open id field is taken from taobaoOpenId. A failed request shows the server's
 * info text.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ThirdBindCallback extends RequestTask
{
  final MineThridBoundActivity activity;
  final String openId;
  final String platform;

  ThirdBindCallback(MineThridBoundActivity activity, Context context, String message, boolean showDialog, String openId, String platform)
  {
    super(context, message, showDialog);
    this.activity = activity;
    this.openId = openId;
    this.platform = platform;
  }

  @Override
  public ResponseBean sendRequest()
  {
    // Apart from emailAddress (null there), the flag "0" is the only difference from the request
    // UnbindCallback sends.
    return new AccountApi().unbindThirdAccount(this.openId, TApplication.userInfo.getUserName(), this.platform, "0", this.activity.emailAddress);
  }

  @Override
  public void onSuccess(ResponseBean response)
  {
    // These are independent ifs: a platform key other than "qq", "sina_weibo" or "wechat" updates
    // no row but still reaches the success toast.
    if (this.platform.equals("qq"))
    {
      this.activity.setLeftIcon(this.activity.qqLeftText, R.drawable.mine_bound_qq);
      this.activity.qqText.setText("已绑定");
      this.activity.qqLayout.setSelected(true);
      this.activity.qqOpenId = this.activity.taobaoOpenId;
      // Each platform writes emailAddress into a different shared userInfo field: token for QQ,
      // expire time for Weibo, refresh token for WeChat.
      TApplication.userInfo.setToken(this.activity.emailAddress);
    }
    if (this.platform.equals("sina_weibo"))
    {
      this.activity.setLeftIcon(this.activity.sinaLeftText, R.drawable.mine_bound_weibo);
      this.activity.weiboText.setText("已绑定");
      this.activity.weiboLayout.setSelected(true);
      TApplication.userInfo.setExpireTime(this.activity.emailAddress);
      this.activity.weiboOpenId = this.activity.taobaoOpenId;
    }
    if (this.platform.equals("wechat"))
    {
      this.activity.setLeftIcon(this.activity.weixinLeftText, R.drawable.mine_bound_weixin);
      this.activity.weixinText.setText("已绑定");
      this.activity.weixinLayout.setSelected(true);
      TApplication.userInfo.setRefreshToken(this.activity.emailAddress);
      this.activity.weixinOpenId = this.activity.taobaoOpenId;
    }
    ToastUtils.showToast(this.activity, this.activity.getString(R.string.mine_bound_success));
  }

  @Override
  public void onFail(ResponseBean response)
  {
    ToastUtils.showToast(this.activity, response.getInfo());
  }
}
