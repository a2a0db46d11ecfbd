/*
 * Steps through a series of guide mask pages on HomeFunctionViolationActivity. Each click empties
 * mainMaskLayout, advances the activity's maskIndex and shows the next layout from maskLayouts.
 * After the last page the mask is removed from its container and "1" is stored under guideKey in
 * preferences.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.SharedPrefs;

import java.util.ArrayList;

class GuideClickListener
implements View.OnClickListener {
    final HomeFunctionViolationActivity activity;
    final String guideKey;
    final RelativeLayout mainMaskLayout;
    final FrameLayout maskContainer;
    final ArrayList maskLayouts;

    GuideClickListener(HomeFunctionViolationActivity homeFunctionViolationActivity, RelativeLayout mainMaskLayout, ArrayList maskLayouts, FrameLayout maskContainer, String guideKey) {
        this.activity = homeFunctionViolationActivity;
        this.mainMaskLayout = mainMaskLayout;
        this.maskLayouts = maskLayouts;
        this.maskContainer = maskContainer;
        this.guideKey = guideKey;
    }

    @Override
    public void onClick(View view) {
        this.mainMaskLayout.removeAllViews();
        // maskIndex lives on the activity and must start at the page already shown. With three
        // pages and index 0, the first two clicks show pages 1 and 2, and the third click ends the
        // guide.
        this.activity.maskIndex++;
        if (this.activity.maskIndex < this.maskLayouts.size()) {
            this.mainMaskLayout.addView((View)this.maskLayouts.get(this.activity.maskIndex));
            return;
        }
        // Last guide page shown: remove the mask and remember that the guide was seen
        this.maskContainer.removeView(this.mainMaskLayout);
        SharedPrefs.putStringPref(this.activity, this.activity.getString(R.string.sp_key_file_guide_show_is_first), 0, this.guideKey, "1");
    }
}
