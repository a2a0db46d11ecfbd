/*
 * Opens the Q&A detail screen for a tapped search result.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.util.ActivityNavigator;

class DiCarQASearchItemClickListener implements AdapterView.OnItemClickListener {
	final DiCarQASearchActivity activity;

	DiCarQASearchItemClickListener(DiCarQASearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Positions at or beyond items.size(), such as a footer row, are ignored.
		if (i < activity.items.size()) {
			// The static SharePostView.shareType is set to 1 before the launch. The result bean
			// goes into the bundle under intent_key_data.
			SharePostView.shareType = 1;
			Bundle bundle = new Bundle();
			bundle.putSerializable(activity.getString(R.string.intent_key_data), activity.items.get(i));
			ActivityNavigator.startActivity(activity, DiCarQADetailActivity.class, bundle);
		}
	}
}
