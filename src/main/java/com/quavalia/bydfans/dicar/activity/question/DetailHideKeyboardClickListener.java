/*
 * Click handler that hides the soft keyboard for the focused view of the detail screen and then
 * hides the gray overlay.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DetailHideKeyboardClickListener implements View.OnClickListener {

  final DiCarQADetailActivity activity;

  DetailHideKeyboardClickListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // With no focused view there is no window token to pass, so the keyboard call is skipped, but
    // the overlay is still hidden.
    if (activity.getCurrentFocus() != null)
      imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    activity.grayBgView.setVisibility(View.GONE);
  }
}
