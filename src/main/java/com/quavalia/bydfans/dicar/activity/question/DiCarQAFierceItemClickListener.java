/*
 * Opens the ask screen for a tapped user on the weekly list and passes that row's UserCreditBean.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;

class DiCarQAFierceItemClickListener implements AdapterView.OnItemClickListener {
	final DiCarQAFierceListActivity activity;

	DiCarQAFierceItemClickListener(DiCarQAFierceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Rows with an empty uid are skipped.
		if (TextUtils.isEmpty(activity.fierceList.get(i).getUid())) {
			return;
		}
		// askMode is a static shared with the ask activity and must be set before the launch. This
		// list uses 2 and the expert list uses 3.
		DiCarQAAskActivity.askMode = 2;
		Bundle bundle = new Bundle();
		bundle.putSerializable(activity.getString(R.string.intent_key_bean), activity.fierceList.get(i));
		ActivityNavigator.startActivity(activity, DiCarQAAskActivity.class, bundle);
	}
}
