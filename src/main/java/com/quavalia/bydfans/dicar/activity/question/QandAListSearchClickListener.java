/*
 * On click, opens the Q&A search screen from the Q&A list through ActivityNavigator, with no
 * extras passed.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class QandAListSearchClickListener implements View.OnClickListener {
	final QandAListActivity activity;

	QandAListSearchClickListener(QandAListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ActivityNavigator.startActivity(activity, DiCarQASearchActivity.class);
	}
}
