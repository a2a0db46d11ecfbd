/*
 * Overlay click handler with the same logic as the dismiss listener: if faceEverShown is set,
 * clear it and hide the face panel.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

class AskOverlayClickListener implements View.OnClickListener {
  final DiCarQAAskActivity activity;

  AskOverlayClickListener(DiCarQAAskActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (activity.faceEverShown) {
      activity.faceEverShown = false;
      activity.hideFaceView();
    }
  }
}
