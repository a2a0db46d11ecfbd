/*
 * Dialog button listener that closes the owning PayDemoActivity whichever button is clicked,
 * because the button index is ignored.
 */
package com.quavalia.bydfans.alipay;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final PayDemoActivity activity;

    FinishOnClickListener(PayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
