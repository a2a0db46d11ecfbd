/*
 * Opens DiCarQADetailActivity for a tapped question in SearchPostsActivity, passing the whole
 * qaData entry as a Serializable along with titleType 0.
 */
package com.quavalia.bydfans.dicar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.util.ActivityNavigator;

import java.io.Serializable;

class SearchPostsQaItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPostsActivity activity;

    SearchPostsQaItemClickListener(SearchPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 opens nothing, and position n opens qaData entry n - 1.
        if (position >= 1) {
            SharePostView.shareType = 1;
            Bundle bundle = new Bundle();
            // The bean itself goes into the bundle, not an id.
            bundle.putSerializable(this.activity.getString(R.string.intent_key_data), this.activity.qaData.get(position - 1));
            bundle.putInt("titleType", 0);
            ActivityNavigator.startActivity(this.activity, DiCarQADetailActivity.class, bundle);
        }
    }
}
