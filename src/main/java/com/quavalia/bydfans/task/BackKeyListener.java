/*
 * Key listener for the loading dialog that dismisses it on the back key and returns false, so the
 * event is not marked as consumed.
 */
package com.quavalia.bydfans.task;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            dialog.dismiss();
        return false;
    }
}
