/*
 * Opens RegistActivity on click and forwards the extras of the intent that started
 * MineCompleteInfoActivity, so registration gets the same arguments; when there were no extras,
 * null is passed.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.commentbase.activity.RegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class RegisterClickListener implements View.OnClickListener {
    final MineCompleteInfoActivity activity;

    RegisterClickListener(MineCompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle extras = activity.getIntent().getExtras();
        ActivityNavigator.startActivity(activity, RegistActivity.class, extras);
    }
}
