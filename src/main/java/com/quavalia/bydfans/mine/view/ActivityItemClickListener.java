/*
 * Opens the activity detail screen when a row of an ActivityListView's list is tapped. It passes
 * the row's tid to that screen under the key read from R.string.intent_key_id.
 */
package com.quavalia.bydfans.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.util.ActivityNavigator;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Owning view. Its activities list and context are read at click time, so each click sees the
     * list as it is after the latest load.
     */
    final ActivityListView activityListView;

    ActivityItemClickListener(ActivityListView activityListView) {
        this.activityListView = activityListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions at or past the end of activities are ignored, such as the footer row that
        // ActivityListView adds to the list.
        if (position < activityListView.activities.size()) {
            SharePostView.shareType = 1;

            Bundle bundle = new Bundle();
            bundle.putString(activityListView.context.getString(R.string.intent_key_id),
                    activityListView.activities.get(position).getTid());
            ActivityNavigator.startActivity(activityListView.context,
                    ActDetailActivity.class, bundle);
        }
    }
}
