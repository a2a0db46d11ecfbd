/*
 * Confirm action for clearing new-friend requests: reaches the activity through the click listener
 * that created it, calls clearRequests, then dismisses the dialog.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class ClearNewFriendsConfirmListener implements ConfirmDialog.DialogClickListener {
  final ClearNewFriendsClickListener parent;

  ClearNewFriendsConfirmListener(ClearNewFriendsClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(ConfirmDialog dialog, int which, Object data) {
    parent.activity.clearRequests();
    dialog.dismiss();
  }
}
