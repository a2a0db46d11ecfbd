/*
 * Click listener that calls openCertification with type 1 on the sliding menu activity, the first
 * of its two certification choices.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

class ChooseTypeOneClickListener implements View.OnClickListener {

    final DiCarSlidingMenuActivity activity;

    ChooseTypeOneClickListener(DiCarSlidingMenuActivity diCarSlidingMenuActivity) {
        activity = diCarSlidingMenuActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openCertification(1);
    }
}
