/*
 * Opens the detail screen for a tapped search result, choosing the source list and target activity
 * from SearchAllActivity.searchType. Taps under other search types are ignored.
 */
package com.quavalia.bydfans.dicar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.util.ActivityNavigator;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	SearchItemClickListener(SearchAllActivity context) {
		activity = context;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of the data lists, so position 0 is skipped and position 3
		// maps to index 2.
		if (position >= 1) {
			Bundle bundle;
			if ("4".equals(activity.searchType)) {
				// SharePostView.shareType is static and is set to 1 before either detail screen
				// opens.
				SharePostView.shareType = 1;
				bundle = new Bundle();
				bundle.putSerializable(activity
						.getString(R.string.intent_key_data),
						activity.qaList.get(position - 1));
				bundle.putInt("titleType", 0);
				ActivityNavigator.startActivity(activity,
						DiCarQADetailActivity.class, bundle);
			} else if ("3".equals(activity.searchType)) {
				SharePostView.shareType = 1;
				bundle = new Bundle();
				// For type "3", only the result's tid is passed, under the intent_key_id key.
				bundle.putString(activity.getString(R.string.intent_key_id),
						activity.activityList.get(position - 1)
								.getTid());
				ActivityNavigator.startActivity(activity,
						ActDetailActivity.class, bundle);
			}
		}
	}

	private final SearchAllActivity activity;
}
