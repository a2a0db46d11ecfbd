/*
 * Any click on the attached view only calls the registration activity's showLoading.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

class RegistClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
    }
}
