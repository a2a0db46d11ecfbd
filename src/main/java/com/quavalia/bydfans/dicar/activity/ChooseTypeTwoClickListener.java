/*
 * Click listener that calls openCertification with type 2 on the sliding menu activity, the second
 * of its two certification choices.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

class ChooseTypeTwoClickListener implements View.OnClickListener {

    final DiCarSlidingMenuActivity activity;

    ChooseTypeTwoClickListener(DiCarSlidingMenuActivity diCarSlidingMenuActivity) {
        activity = diCarSlidingMenuActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openCertification(2);
    }
}
