/*
 * Handles the title's clear button by showing a confirm dialog. The confirm and cancel listeners
 * get this object, and the confirm listener reaches the activity through it.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.widget.ConfirmDialog;

class RecentlyClearClickListener implements View.OnClickListener {
    final MineForRecentlyViewActivity activity;

    RecentlyClearClickListener(MineForRecentlyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // Cancelable, so the dialog can be closed without pressing either button.
        dialog.setCancelable(true);
        dialog.setTitle(activity.getString(R.string.prompt));
        dialog.setMessage(activity.getString(R.string.sure_clear_mine_forward));
        dialog.setPositiveButton(new RecentlyClearConfirmListener(this));
        dialog.setNegativeButton(new RecentlyClearCancelListener(this));
        dialog.show();
    }
}
