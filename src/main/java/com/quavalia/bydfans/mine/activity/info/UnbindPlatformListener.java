/*
 * Receives the ShareSDK outcome for MineUnwrapActivity's platform. On completion the platform user
 * id is written to activity.openId before code 10 is posted, so bindAccount in the handler sees
 * the new id. An error posts -10, and a cancel posts nothing. Each callback calls removeAccount on
 * activity.platform.
 */
package com.quavalia.bydfans.mine.activity.info;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class UnbindPlatformListener
  implements PlatformActionListener
{
  final MineUnwrapActivity activity;

  UnbindPlatformListener(MineUnwrapActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel(Platform platform, int action)
  {
    this.activity.platform.removeAccount();
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> result)
  {
    this.activity.openId = platform.getDb().getUserId();
    this.activity.platform.removeAccount();
    this.activity.handler.sendEmptyMessage(10);
  }

  @Override
  public void onError(Platform platform, int action, Throwable throwable)
  {
    this.activity.platform.removeAccount();
    this.activity.handler.sendEmptyMessage(-10);
  }
}
