/*
 * Key listener for the registration screen that hides the soft keyboard when Enter is pressed.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.KeyEvent;
import android.view.View;

import com.quavalia.bydfans.util.ViewUtils;

class EnterKeyListener implements View.OnKeyListener {

    final RegistActivity activity;

    EnterKeyListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // The key action is not checked, so both key-down and key-up of Enter are consumed. Other
        // keys return false and pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            ViewUtils.toggleSoftInput(false, activity);
            return true;
        }

        return false;
    }
}
