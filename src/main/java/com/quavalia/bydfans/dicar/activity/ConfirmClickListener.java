/*
 * Click listener that passes the list it was built with to returnSelection on the sliding menu
 * activity, the same call the single-choice item listener makes.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import java.util.List;

class ConfirmClickListener implements View.OnClickListener {

    final DiCarSlidingMenuActivity activity;
    final List items;

    ConfirmClickListener(DiCarSlidingMenuActivity diCarSlidingMenuActivity, List list) {
        activity = diCarSlidingMenuActivity;
        items = list;
    }

    @Override
    public void onClick(View view) {
        activity.returnSelection(items);
    }
}
