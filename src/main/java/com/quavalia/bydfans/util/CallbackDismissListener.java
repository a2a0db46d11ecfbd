/*
 * Dialog dismiss listener that cancels the given CancelUtil.CancellableTask when the dialog
 * closes, so work tied to the dialog stops with it; a null task makes dismissal a no-op.
 */
package com.quavalia.bydfans.util;

import android.content.DialogInterface;
import android.util.Log;

final class CallbackDismissListener implements DialogInterface.OnDismissListener {

    final CancelUtil.CancellableTask callback;

    CallbackDismissListener(CancelUtil.CancellableTask callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            Log.d(DialogUtils.TAG, "thread.interrupt()");
            callback.cancel();
        }
    }
}
