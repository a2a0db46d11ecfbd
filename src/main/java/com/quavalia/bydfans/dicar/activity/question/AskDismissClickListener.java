/*
 * Click handler for the ask screen that closes the face panel. It acts only when the activity's
 * faceEverShown flag says the panel was opened, and it clears that flag before hiding.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

/**
 * 点击关闭底部菜单列表 编辑框 覆盖层。
 */
class AskDismissClickListener implements View.OnClickListener {
  final DiCarQAAskActivity activity;

  AskDismissClickListener(DiCarQAAskActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (activity.faceEverShown) {
      activity.faceEverShown = false;
      activity.hideFaceView();
    }
  }
}
