/*
 * Advances the guide overlay on RefereesActivity one view per tap, using the activity's
 * overlayIndex as a shared counter. Once past the last view it removes the container and stores
 * "1" under spKey in the guide preference file.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.SharedPrefs;

import java.util.ArrayList;

class RefereesGuideClickListener implements View.OnClickListener {

    final RefereesActivity activity;
    final RelativeLayout container;
    final ArrayList guideViews;
    final FrameLayout parent;
    final String spKey;

    RefereesGuideClickListener(RefereesActivity a, RelativeLayout v, ArrayList list, FrameLayout l, String key) {
        activity = a;
        container = v;
        guideViews = list;
        parent = l;
        spKey = key;
    }

    @Override
    public void onClick(View v) {
        container.removeAllViews();
        // The index is incremented before the bounds check, so with two views and the index at 0
        // the second tap closes the overlay.
        activity.overlayIndex++;
        if (activity.overlayIndex < guideViews.size()) {
            container.addView((View) guideViews.get(activity.overlayIndex));
        } else {
            parent.removeView(container);
            SharedPrefs.putStringPref(activity, activity.getString(R.string.sp_key_file_guide_show_is_first),
                    Activity.MODE_PRIVATE, spKey, "1");
        }
    }
}
