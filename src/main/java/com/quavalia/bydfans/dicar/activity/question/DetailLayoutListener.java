/*
 * Runs on every global layout of the detail screen to check whether the keyboard is open. If it
 * is, the keyboard stays up for messageEdit; if not, the gray overlay is hidden.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

class DetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final DiCarQADetailActivity activity;

  DetailLayoutListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onGlobalLayout() {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // hideSoftInputFromWindow returns true when it hid a visible keyboard, so the call is used as
    // a probe. A true result is followed at once by showSoftInput to put the keyboard back.
    boolean isOpen = imm.hideSoftInputFromWindow(activity.messageEdit.getWindowToken(), 0);
    if (isOpen) {
      imm.showSoftInput(activity.messageEdit, 0);
    } else {
      if (activity.grayBgView != null) {
        // grayBgView为 底部输入效果的覆盖图片 若当前该view 为 可见 则 隐藏掉 hidden
        activity.grayBgView.setVisibility(View.GONE);
      }
    }
  }
}
