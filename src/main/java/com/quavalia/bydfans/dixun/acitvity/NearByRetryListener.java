/*
 * Retry action for the nearby screen: hides the failure text and calls loadNearby to search again.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

class NearByRetryListener implements View.OnClickListener {

  final NearByPeopleActivity activity;

  NearByRetryListener(NearByPeopleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.emptyText.setVisibility(View.GONE);
    activity.loadNearby();
  }
}
