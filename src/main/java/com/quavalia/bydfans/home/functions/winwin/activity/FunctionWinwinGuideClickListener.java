/*
 * Steps through a series of guide views on FunctionWinwinActivity one tap at a time. After the
 * last view it removes the guide overlay and records in shared preferences that the guide was
 * shown.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.SharedPrefs;

import java.util.ArrayList;

class FunctionWinwinGuideClickListener implements View.OnClickListener {

    final FunctionWinwinActivity activity;
    final RelativeLayout container;
    final ArrayList guideViews;
    final FrameLayout parent;
    final String spKey;

    FunctionWinwinGuideClickListener(FunctionWinwinActivity a, RelativeLayout v, ArrayList list, FrameLayout l, String key) {
        activity = a;
        container = v;
        guideViews = list;
        parent = l;
        spKey = key;

    }

    @Override
    public void onClick(View v) {
        container.removeAllViews();
        // The counter lives on the activity and is raised before the check. With three views and
        // the counter at 0, taps show index 1 and then index 2, and the third tap reaches 3 and
        // stores "1" under spKey.
        activity.guideTabCount++;
        if (activity.guideTabCount < guideViews.size()) {
            container.addView((View) guideViews.get(activity.guideTabCount));
        } else {
            parent.removeView(container);
            SharedPrefs.putStringPref(activity, activity.getString(R.string.sp_key_file_guide_show_is_first),
                Activity.MODE_PRIVATE, spKey, "1");
        }
    }

}
