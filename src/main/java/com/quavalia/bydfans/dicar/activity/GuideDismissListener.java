/*
 * Steps through a list of guide overlay views on the news detail screen, one per click, using the
 * activity's guideIndex as the shared cursor. After the last view it removes the overlay from the
 * container and stores "1" under the given key in the guide preference file.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.SharedPrefs;

import java.util.ArrayList;

/**
 * Shows the next guide view, or removes the guide and stores that it was shown.
 */
class GuideDismissListener implements View.OnClickListener {

    final NewsDetailActivity activity;
    final RelativeLayout layout;
    final ArrayList items;
    final FrameLayout container;
    final String key;

    GuideDismissListener(NewsDetailActivity activity,
                         RelativeLayout layout,
                         ArrayList items,
                         FrameLayout container,
                         String key) {
        this.activity = activity;
        this.layout = layout;
        this.items = items;
        this.container = container;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // The layout is emptied first, so only one guide view shows at a time.
        layout.removeAllViews();
        activity.guideIndex++;
        // Every item is cast to View, so the list may hold only views. Example: with three items
        // and guideIndex 0, the first two clicks show items 1 and 2, and the third click removes
        // the overlay.
        if (activity.guideIndex < items.size()) {
            layout.addView((View) items.get(activity.guideIndex));
        } else {
            container.removeView(layout);
            SharedPrefs.putStringPref(activity, activity.getString(R.string.sp_key_file_guide_show_is_first), 0, key, "1");
        }
    }
}
