/*
 * Toggles the ask screen between an open keyboard and a closed input. It keeps the faceEverShown
 * and keyboardHidden flags and the send button arrow in step.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ViewUtils;

class AskToggleClickListener implements View.OnClickListener {
  final DiCarQAAskActivity activity;

  AskToggleClickListener(DiCarQAAskActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    // If either the face panel or the keyboard is up, both flags are cleared, both are hidden and
    // the arrow points up. Otherwise the keyboard is opened, marked up and shown with a down
    // arrow.
    if (activity.faceEverShown || activity.keyboardHidden) {
      activity.faceEverShown = false;
      activity.keyboardHidden = false;
      activity.hideFaceView();
      ViewUtils.toggleSoftInput(false, activity);
      activity.sendButton.setImageResource(R.drawable.arrow_up);
    } else {
      activity.keyboardHidden = true;
      ViewUtils.toggleSoftInput(true, activity);
      activity.sendButton.setImageResource(R.drawable.arrow_down);
    }
  }
}
