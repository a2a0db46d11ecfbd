/*
 * Click handler that asks the owning MineCompleteInfoActivity to refresh its check code; it keeps
 * no state besides that activity.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;

class BindClickListener implements View.OnClickListener {
    final MineCompleteInfoActivity activity;

    BindClickListener(MineCompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshCheckCode();
    }
}
