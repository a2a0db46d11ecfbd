/*
 * Closes the reply input on the detail screen. It hides the gray overlay and the keyboard and
 * hides the input bar. It keeps the bottom bar only while answering or asking, then resets the
 * title to state 0.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class DetailHideInputClickListener implements View.OnClickListener {
  final DiCarQADetailActivity activity;

  DetailHideInputClickListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.grayBgView.setVisibility(View.GONE);
    // The window is set to keep the keyboard hidden as well as hiding it now, so it does not
    // reopen by itself.
    activity.getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    View focused = activity.getCurrentFocus();
    // When nothing has focus, the clicked view's window token is used, so the hide request still
    // reaches the window.
    imm.hideSoftInputFromWindow((focused != null ? focused : view).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    activity.askInputBar.setVisibility(View.GONE);
    // The bottom bar is shown while isAnswering or isAskingQuestion is true and hidden in every
    // other case.
    if (activity.isAnswering || activity.isAskingQuestion) {
      activity.askBottomBar.setVisibility(View.VISIBLE);
    } else {
      activity.askBottomBar.setVisibility(View.GONE);
    }
    // titleState is reset before refreshTitle so the title redraws in its default state.
    activity.titleState = 0;
    activity.refreshTitle();
  }
}
