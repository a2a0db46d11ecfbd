/*
 * Reacts to focus changes on an ask-screen input and hides the face panel each time. On gaining
 * focus it marks the keyboard as up, shows the down arrow and makes detailEdit the current edit.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.R;

class AskFocusListener implements View.OnFocusChangeListener {
  final DiCarQAAskActivity activity;

  AskFocusListener(DiCarQAAskActivity activity) {
    this.activity = activity;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    // Runs on both gain and loss of focus, so the face panel closes either way.
    activity.hideFaceView();
    if (hasFocus) {
      activity.keyboardHidden = true;
      activity.sendButton.setImageResource(R.drawable.arrow_down);
      activity.currentEdit = activity.detailEdit;
      activity.currentEdit.setTag("2");
    }
  }
}
