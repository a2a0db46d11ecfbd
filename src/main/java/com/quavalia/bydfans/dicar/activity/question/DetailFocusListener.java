/*
 * Focus handler for messageEdit on the detail screen. When the field gains focus it sets up the
 * window for a visible keyboard and resets the extra input panel. Losing focus changes nothing.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;
import android.view.WindowManager;

import com.quavalia.bydfans.R;

class DetailFocusListener implements View.OnFocusChangeListener {
  final DiCarQADetailActivity activity;

  DetailFocusListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    activity.messageEdit.getText();
    if (hasFocus) {
      // The window is asked to show the keyboard and resize for it. The extra grid is hidden,
      // photoButton goes back to index 1 with its image icon, and sendButton becomes focusable.
      activity.getWindow().setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      activity.moreGridView.setVisibility(View.GONE);
      activity.photoButton.index = 1;
      activity.photoButton.setBackgroundDrawable(
          activity.getResources().getDrawable(R.drawable.dicar_qa_interlocution_details_askbox_icon_imgae));
      activity.sendButton.setFocusable(true);
    }
  }
}
