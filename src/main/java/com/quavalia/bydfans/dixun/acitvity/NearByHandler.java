/*
 * Main-thread handler for the nearby-people screen. Message 1 passes its ResponseBean and arg1 to
 * handleResult. Message 2 is the delayed retry hint, and it shows only while loadFinished is false
 * and pageIndex is at most 2.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.ResponseBean;

class NearByHandler extends Handler {

  final NearByPeopleActivity activity;

  NearByHandler(NearByPeopleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1:
        activity.handleResult((ResponseBean) msg.obj, msg.arg1);
        break;
      case 2:
        if (!activity.loadFinished && activity.pageIndex <= 2) {
          activity.emptyText.setVisibility(View.VISIBLE);
          activity.emptyText.setText("查找失败，点击重试！");
        }
        break;
      default:
        break;
    }
  }

}
