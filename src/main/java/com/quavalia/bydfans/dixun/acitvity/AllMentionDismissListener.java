/*
 * Unchecks the activity's menu check box whenever its popup window is dismissed, so the box stays
 * in step with the popup.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.widget.PopupWindow;

class AllMentionDismissListener implements PopupWindow.OnDismissListener {

    final AllMentionActivity activity;

    AllMentionDismissListener(AllMentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.menuCheckBox.setChecked(false);
    }
}
