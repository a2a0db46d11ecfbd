/*
 * Android Handler that keeps a reference to the CompletePhoneActivity it was created for.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.os.Handler;

class CompletePhoneHandler extends Handler {


    final CompletePhoneActivity activity;


    CompletePhoneHandler(final CompletePhoneActivity activity) {
        super();
        this.activity = activity;
    }


}
