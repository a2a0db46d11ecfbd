/*
 * Holds a reference to the reply screen. onClick has an empty body, so a click changes nothing.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

class DiscussReplyClickListener implements View.OnClickListener {

  final DiscussReplyActivity activity;

  DiscussReplyClickListener(DiscussReplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
  }

}
