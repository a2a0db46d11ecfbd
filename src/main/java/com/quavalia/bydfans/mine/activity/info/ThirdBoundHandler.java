/*
 * Handles the codes ThirdBoundPlatformListener sends. Code 10 arrives after the platform returned
 * a non-empty id and calls bindAccount with activity.taobaoOpenId and platformType. Code -10
 * arrives after a platform error and shows the bind-failure toast. Other codes are ignored.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class ThirdBoundHandler extends Handler
{
  final MineThridBoundActivity activity;

  ThirdBoundHandler(MineThridBoundActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case -10:
      ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_login_bind_fail));
      break;
    case 10:
      this.activity.bindAccount(this.activity.taobaoOpenId, this.activity.platformType);
      break;
    default:
      break;
    }
  }
}
