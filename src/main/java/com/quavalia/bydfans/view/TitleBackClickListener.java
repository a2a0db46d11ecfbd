/*
 * Back button handler for a title bar: it passes false to KeyboardUtil.toggleSoftInput, finishes
 * the activity and applies the exit animations.
 */
package com.quavalia.bydfans.view;

import android.app.Activity;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.KeyboardUtil;

class TitleBackClickListener implements View.OnClickListener {
    final TitleView titleView;
    final Activity activity;

    TitleBackClickListener(TitleView titleView, Activity activity) {
        this.titleView = titleView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.toggleSoftInput(false, activity);
        activity.finish();
        // overridePendingTransition is called after finish() so these exit animations replace the
        // default transition.
        activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
    }
}
