/*
 * Opens the detail screen for a tapped question. The item at the tapped position in activity.items
 * is passed as a Serializable under the intent_key_data string, so the list position must match
 * the items index.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;

import java.io.Serializable;

class QandAListItemDetailClickListener implements AdapterView.OnItemClickListener {
    final QandAListActivity activity;

    QandAListItemDetailClickListener(QandAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(activity.getString(R.string.intent_key_data), activity.items.get(position));
        ActivityNavigator.startActivity(activity, DiCarQADetailActivity.class, bundle);
    }
}
