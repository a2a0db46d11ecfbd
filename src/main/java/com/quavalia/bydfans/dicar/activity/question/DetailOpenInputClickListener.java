/*
 * Opens the reply input on the detail screen. It makes the keyboard visible with a resize, shows
 * the gray overlay, hides the title's right text and refreshes the title. It also resets the extra
 * grid and photo button as the focus handler does.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;
import android.view.WindowManager;

import com.quavalia.bydfans.R;

class DetailOpenInputClickListener implements View.OnClickListener {
  final DiCarQADetailActivity activity;

  DetailOpenInputClickListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    activity.grayBgView.setVisibility(View.VISIBLE);
    activity.titleRightText.setVisibility(View.GONE);
    // titleState is set to 1 only while asking a question. Otherwise the value already stored is
    // used by refreshTitle.
    if (activity.isAskingQuestion)
      activity.titleState = 1;
    activity.refreshTitle();
    activity.moreGridView.setVisibility(View.GONE);
    activity.photoButton.index = 1;
    activity.photoButton.setBackgroundDrawable(
        activity.getResources().getDrawable(R.drawable.dicar_qa_interlocution_details_askbox_icon_imgae));
  }
}
