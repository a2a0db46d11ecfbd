/*
 * Reacts to the blacklist switch on the member screen. Turning it on opens a cancelable
 * confirmation dialog, whose buttons either send request "1" or slide the switch back off. Turning
 * it off sends request "0" at once, without confirmation.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.SlipButton;

class MemberSlipListener implements SlipButton.OnSlipChangeListener {

  final MemberInfoSetActivity activity;

  MemberSlipListener(MemberInfoSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSlipChanged(View view, boolean checkState) {
    if (checkState) {
      // switching on needs a confirmation first
      ConfirmDialog populateDialog = new ConfirmDialog(activity);
      populateDialog.setCancelable(true);
      populateDialog.setTitle(activity.getString(R.string.dxun_set_title));
      populateDialog.setContent(activity.getString(R.string.dxun_set_content));
      populateDialog.setPositiveButton(new BlockConfirmListener(this));
      populateDialog.setNegativeButton(new CancelCheckListener(this));
      populateDialog.show();
    } else {
      activity.sendRequest("0");
    }
  }
}
