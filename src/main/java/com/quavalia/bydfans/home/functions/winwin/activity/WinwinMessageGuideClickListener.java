/*
 * Removes a single guide view from its FrameLayout on tap and stores "1" under spKey in the
 * private guide preference file.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.SharedPrefs;

class WinwinMessageGuideClickListener implements View.OnClickListener {

    final WinwinMessageActivity activity;
    final FrameLayout parent;
    final String spKey;
    final View view;

    WinwinMessageGuideClickListener(WinwinMessageActivity a, FrameLayout l, View v, String k) {
        activity = a;
        parent = l;
        view = v;
        spKey = k;
    }

    @Override
    public void onClick(View v) {
        // Unlike the multi-step guides, there is no counter: one tap ends the guide.
        parent.removeView(view);
        SharedPrefs.putStringPref(activity, activity.getString(R.string.sp_key_file_guide_show_is_first),
                Activity.MODE_PRIVATE, spKey, "1");
    }
}
