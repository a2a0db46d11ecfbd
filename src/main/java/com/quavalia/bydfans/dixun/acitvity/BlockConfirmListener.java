/*
 * Positive button of the blacklist confirmation: closes the dialog, then has the member screen
 * send a blacklist request with type "1".
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class BlockConfirmListener implements ConfirmDialog.DialogClickListener {

  final MemberSlipListener parent;

  BlockConfirmListener(MemberSlipListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(ConfirmDialog dialog, int which, Object data) {
    dialog.dismiss();
    parent.activity.sendRequest("1");
  }
}
