/*
 * Stores the picture switch state as 1 when on or 0 when off under "picture" in the "config"
 * preferences, which initViews reads back to set the switch, then dismisses the panel through
 * dismissListener.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.View;

import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.widget.SlipButton;

class PictureSwitchListener implements SlipButton.OnSlipChangeListener {
    final SharePostView shareView;

    PictureSwitchListener(SharePostView paramSharePostView) {
        this.shareView = paramSharePostView;
    }

    public void onSlipChanged(View view, boolean on) {
        if (on) {
            SharedPrefs.putIntPref(this.shareView.context, "config", 0, "picture", 1);
        }else{
            SharedPrefs.putIntPref(this.shareView.context, "config", 0, "picture", 0);
        }
        this.shareView.dismissListener.onDismiss();
    }
}
