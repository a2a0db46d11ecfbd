/*
 * Handler that keeps a reference to MineInfoUpdateTelActivity; its handleMessage takes no action
 * for any message.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.os.Handler;
import android.os.Message;

class MineInfoHandler extends Handler
{
  final MineInfoUpdateTelActivity activity;

  MineInfoHandler(MineInfoUpdateTelActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
  }
}
