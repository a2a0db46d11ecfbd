/*
 * Saves the chosen text size as "small", "normal" or "big" under "font" in the "config"
 * preferences, the same values restoreFontSize reads back, then dismisses the panel and recolors
 * the radio buttons.
 */
package com.quavalia.bydfans.dicar.view;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.SharedPrefs;

class FontSizeListener implements RadioGroup.OnCheckedChangeListener {
    final SharePostView shareView;

    FontSizeListener(SharePostView paramSharePostView) {
        this.shareView = paramSharePostView;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // An unknown id saves nothing but still dismisses and recolors.
        switch (checkId) {
            case R.id.radio_small:
                SharedPrefs.putStringPref(this.shareView.context, "config", 0, "font", "small");
                break;
            case R.id.radio_midle:
                SharedPrefs.putStringPref(this.shareView.context, "config", 0, "font", "normal");
                break;
            case R.id.radio_big:
                SharedPrefs.putStringPref(this.shareView.context, "config", 0, "font", "big");
                break;
        }
        // dismissListener is only set by the SharePostView constructor that takes a
        // ShareDismissListener.
        this.shareView.dismissListener.onDismiss();
        this.shareView.updateRadioColors();
    }
}
