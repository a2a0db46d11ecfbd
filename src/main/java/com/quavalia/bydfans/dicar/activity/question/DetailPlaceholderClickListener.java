/*
 * Click listener for the detail screen with an empty onClick, so clicks on its view do nothing.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

class DetailPlaceholderClickListener implements View.OnClickListener {
  final DiCarQADetailActivity activity;

  DetailPlaceholderClickListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
  }
}
