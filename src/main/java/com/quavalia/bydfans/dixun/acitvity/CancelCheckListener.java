/*
 * Negative button of the blacklist confirmation: slides the switch back off, because it was
 * already on when the dialog opened, then closes the dialog.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CancelCheckListener implements ConfirmDialog.DialogClickListener {
  final MemberSlipListener parent;

  CancelCheckListener(MemberSlipListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(ConfirmDialog dialog, int which, Object data) {
    parent.activity.blacklistSwitch.setCheck(false);
    dialog.dismiss();
  }
}
