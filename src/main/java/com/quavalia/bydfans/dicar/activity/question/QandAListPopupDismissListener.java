/*
 * Restores both filter checkboxes when the options popup closes: both are unchecked and set to the
 * black_0a color, whichever one opened the popup.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.widget.PopupWindow;

import com.quavalia.bydfans.R;

class QandAListPopupDismissListener implements PopupWindow.OnDismissListener {
    final QandAListActivity activity;

    QandAListPopupDismissListener(QandAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.statusCheck.setChecked(false);
        activity.typeCheck.setChecked(false);
        activity.statusCheck.setTextColor(activity.getResources().getColor(R.color.black_0a));
        activity.typeCheck.setTextColor(activity.getResources().getColor(R.color.black_0a));
    }
}
