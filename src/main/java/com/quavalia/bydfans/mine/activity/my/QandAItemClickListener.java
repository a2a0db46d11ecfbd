/*
 * Opens DiCarQADetailActivity for a tapped Q&A row, passing the bean at the click position in the
 * activity's items as a serializable extra through ActivityNavigator.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class QandAItemClickListener implements AdapterView.OnItemClickListener {
	final MineQandAListActivity activity;

	QandAItemClickListener(MineQandAListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped bean goes to the detail screen under intent_key_data.
		Bundle bundle = new Bundle();
		bundle.putSerializable(activity.getString(R.string.intent_key_data), activity.items.get(position));
		ActivityNavigator.startActivity(activity, DiCarQADetailActivity.class, bundle);
	}
}
