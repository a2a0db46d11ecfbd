/*
 * Share-popup click listener for WebCarKnowActivity whose only action is dismissing sharePopup, so
 * this button closes the popup without sharing.
 */
package com.quavalia.bydfans.home.activity;

import android.view.View;

import com.quavalia.bydfans.dicar.view.SharePostView;

class WebCarKnowCloseClickListener implements SharePostView.ShareClickListener {

    final WebCarKnowActivity activity;

    WebCarKnowCloseClickListener(WebCarKnowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onclick(View paramView) {
        this.activity.sharePopup.dismiss();
    }
}
