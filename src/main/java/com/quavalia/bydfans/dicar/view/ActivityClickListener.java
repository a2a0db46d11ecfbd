/*
 * Click listener bound to a DiCarActivityView; its onClick body is empty, so clicks routed here
 * have no effect.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final DiCarActivityView view;

    ActivityClickListener(DiCarActivityView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }

}
