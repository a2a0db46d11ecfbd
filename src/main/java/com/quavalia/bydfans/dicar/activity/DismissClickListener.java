package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.quavalia.bydfans.view.ShareView;

/**
 * Dismisses the share popup on the share view's view callback.
 */
class DismissClickListener implements ShareView.ViewCallback {

    final NewsDetailActivity activity;

    DismissClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Whenever the share view reports a shown view, the share popup is dismissed.
     */
    @Override
    public void onViewShown(View v) {
        activity.popupWindow.dismiss();
    }
}
