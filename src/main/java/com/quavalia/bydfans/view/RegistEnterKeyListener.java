/*
 * Key listener that hides the soft keyboard on Enter and consumes the key; every other key passes
 * through unchanged.
 */
package com.quavalia.bydfans.view;

import android.view.KeyEvent;
import android.view.View;

import com.quavalia.bydfans.util.ViewUtils;

class RegistEnterKeyListener implements View.OnKeyListener {

    final RegistView registView;

    RegistEnterKeyListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent) {
        // On Enter (66 = KEYCODE_ENTER) hide the soft keyboard
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // The cast requires RegistView's context to be an Activity; any other context type
            // throws ClassCastException here.
            ViewUtils.toggleSoftInput(false, (android.app.Activity) registView.context);
            return true;
        } else {
            return false;
        }
    }
}
