/*
 * Submit handler for the complaint form: loadData runs only when checkInput returns true, so a
 * failed check leaves the click without effect.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

class ComplaintSubmitClickListener implements View.OnClickListener {
    final CarFriendComplaintActivity activity;
    
    ComplaintSubmitClickListener(CarFriendComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkInput()) {
            activity.loadData();
        }
    }
}
