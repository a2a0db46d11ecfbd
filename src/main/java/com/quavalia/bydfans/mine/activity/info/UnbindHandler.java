/*
 * Handles the codes UnbindPlatformListener posts to MineUnwrapActivity's handler. Code 10 calls
 * bindAccount with the activity's openId and thirdType, code -10 shows the unbind-failure toast,
 * and any other code is ignored.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class UnbindHandler extends Handler
{
  final MineUnwrapActivity activity;

  UnbindHandler(MineUnwrapActivity activity)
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
      ToastUtils.showToast(this.activity, this.activity.getString(R.string.mine_third_unbound_fail));
      break;
    case 10:
      this.activity.bindAccount(this.activity.openId, this.activity.thirdType);
      break;
    default:
      break;
    }
  }
}
