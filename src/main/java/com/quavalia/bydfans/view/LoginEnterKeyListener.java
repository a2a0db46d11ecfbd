/*
 * Key listener that swallows Enter and passes every other key on.
 */
package com.quavalia.bydfans.view;

import android.view.KeyEvent;
import android.view.View;

class LoginEnterKeyListener implements View.OnKeyListener {

    final LoginView loginView;

    LoginEnterKeyListener(LoginView loginview) {
        loginView = loginview;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent) {
        // Consume the Enter key (66 = KEYCODE_ENTER)
        if (keyCode == KeyEvent.KEYCODE_ENTER)
            return true;
        // Returning false lets the field handle all other keys normally.
        return false;
    }
}
