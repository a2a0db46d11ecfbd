/*
 * Opens ActDetailActivity for a tapped row in SearchPostsActivity's activity section, passing that
 * row's tid under the intent id key.
 */
package com.quavalia.bydfans.dicar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.util.ActivityNavigator;

class SearchPostsActItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPostsActivity activity;

    SearchPostsActItemClickListener(SearchPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 opens nothing, and the rest are shifted by one, so position 1 maps to
        // activityData index 0.
        if (position >= 1) {
            // The static SharePostView.shareType is set to 1 before the detail screen starts.
            SharePostView.shareType = 1;
            Bundle bundle = new Bundle();
            bundle.putString(this.activity.getString(R.string.intent_key_id), this.activity.activityData.get(position - 1).getTid());
            ActivityNavigator.startActivity(this.activity, ActDetailActivity.class, bundle);
        }
    }
}
