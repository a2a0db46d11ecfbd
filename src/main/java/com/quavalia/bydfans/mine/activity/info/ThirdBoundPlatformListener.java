/*
 * Receives the result of a ShareSDK login started from MineThridBoundActivity and turns it into a
 * bind request. On completion it stores the platform user id, or the WeChat unionid, in
 * taobaoOpenId and the platform user name in emailAddress. It posts code 10 to shareHandler only
 * if an id was found; an error posts -10. Every callback calls removeAccount on
 * activity.currentPlatform.
 */
package com.quavalia.bydfans.mine.activity.info;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quavalia.bydfans.util.StringUtils;

import java.util.HashMap;

class ThirdBoundPlatformListener
  implements PlatformActionListener
{
  final MineThridBoundActivity activity;

  ThirdBoundPlatformListener(MineThridBoundActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel(Platform platform, int action)
  {
    this.activity.currentPlatform.removeAccount();
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> result)
  {
    // WeChat accounts are identified by their unionid
    if (this.activity.platformType.equals("wechat"))
      this.activity.taobaoOpenId = result.get("unionid").toString();
    else
      this.activity.taobaoOpenId = platform.getDb().getUserId();
    this.activity.emailAddress = platform.getDb().getUserName();
    this.activity.currentPlatform.removeAccount();
    // An empty id posts nothing, so neither a bind nor a failure toast follows; a cancel also
    // posts nothing.
    if (!StringUtils.isEmpty(this.activity.taobaoOpenId))
      this.activity.shareHandler.sendEmptyMessage(10);
  }

  @Override
  public void onError(Platform platform, int action, Throwable throwable)
  {
    this.activity.currentPlatform.removeAccount();
    this.activity.shareHandler.sendEmptyMessage(-10);
  }
}
