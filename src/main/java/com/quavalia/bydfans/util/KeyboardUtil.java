/*
 * Shows or hides the soft keyboard, using the focused view when there is one and a fallback
 * otherwise. A null activity does nothing.
 */
package com.quavalia.bydfans.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows or hides the soft keyboard of a screen. */
public class KeyboardUtil {

    public static void toggleSoftInput(boolean show, Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (show) {
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // With no focused view there is nothing to attach the keyboard to, so it is forced
                // open with a toggle.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else {
            // Any view in the window supplies its token, so the decor view serves when nothing has
            // focus.
            View view = focus != null ? focus : activity.getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
