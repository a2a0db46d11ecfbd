/*
 * Opens the ask screen for the tapped row of the expert list.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;

class DiCarQAExpertItemClickListener implements AdapterView.OnItemClickListener {
	final DiCarQAExpertListActivity activity;

	DiCarQAExpertItemClickListener(DiCarQAExpertListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Rows whose expert has an empty uid are ignored, so no ask screen opens for them.
		if (TextUtils.isEmpty(activity.expertList.get(i).getUid())) {
			return;
		}
		// askMode is a static on the ask activity and must be set before the launch. Expert rows
		// use 3, while the weekly list uses 2.
		DiCarQAAskActivity.askMode = 3;
		Bundle bundle = new Bundle();
		// The whole ExpertBean is passed as a Serializable under the intent_key_bean string
		// resource key.
		bundle.putSerializable(activity.getString(R.string.intent_key_bean), activity.expertList.get(i));
		ActivityNavigator.startActivity(activity, DiCarQAAskActivity.class, bundle);
	}
}
