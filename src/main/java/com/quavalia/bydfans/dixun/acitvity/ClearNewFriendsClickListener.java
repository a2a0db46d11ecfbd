/*
 * On click, shows a confirmation dialog with an empty title. Its positive action,
 * ClearNewFriendsConfirmListener, reaches the activity through this listener to clear requests.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;

class ClearNewFriendsClickListener implements View.OnClickListener {

  final NewFriendsActivity activity;

  ClearNewFriendsClickListener(NewFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    DialogUtils.showMessageDialog(activity, "", activity.getString(R.string.warning_sure_clear_newfriend),
        new ClearNewFriendsConfirmListener(this));
  }
}
