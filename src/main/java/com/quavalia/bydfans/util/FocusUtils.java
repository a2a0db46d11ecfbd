/*
 * Toggles whether EditText fields take focus and typing, and whether RelativeLayout rows react to
 * taps.
 */
package com.quavalia.bydfans.util;

import android.widget.EditText;
import android.widget.RelativeLayout;

/** Switches form fields and row layouts between editable and read-only. */
public class FocusUtils {

    public static void setEditTextEnabled(EditText editText, boolean enabled) {
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setCursorVisible(enabled);
        // Focus is cleared only when disabling, which takes the cursor out of a field that has
        // just become read-only. Enabling does not request focus.
        if (!enabled) {
            editText.clearFocus();
        }
    }

    public static void disableEditText(EditText editText) {
        setEditTextEnabled(editText, false);
    }

    public static void enableLayout(RelativeLayout layout) {
        layout.setEnabled(true);
        layout.setClickable(true);
    }

    public static void disableLayout(RelativeLayout layout) {
        layout.setEnabled(false);
        layout.setClickable(false);
    }
}
