/*
 * Pages through a list of guide views inside a RelativeLayout overlay, using the activity's
 * guideIndex as a shared cursor. Each click swaps in the next view. After the last view, the
 * overlay is removed and key is stored as "1" in the guide preference file.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.SharedPrefs;

import java.util.ArrayList;

class GuideSlideClickListener implements View.OnClickListener {

	final AddRefereeActivity activity;
	final RelativeLayout layout;
	final ArrayList list;
	final FrameLayout frame;
	final String key;

	GuideSlideClickListener(AddRefereeActivity activity, RelativeLayout layout,
			ArrayList list, FrameLayout frame, String key) {
		this.activity = activity;
		this.layout = layout;
		this.list = list;
		this.frame = frame;
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		layout.removeAllViews();
		activity.guideIndex++;
		// Every list element must be a View. For example, with three views and guideIndex at 2, a
		// click raises the index to 3, this test fails and the guide ends.
		if (activity.guideIndex < list.size()) {
			layout.addView((View) list.get(activity.guideIndex));
		} else {
			frame.removeView(layout);
			SharedPrefs.putStringPref(activity, activity.getString(R.string.sp_key_file_guide_show_is_first), 0, key, "1");
		}
	}
}
