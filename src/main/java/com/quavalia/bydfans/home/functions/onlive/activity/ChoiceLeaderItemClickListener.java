/*
 * Opens LiveApplyToChatActivity for the tapped leader, passing that entry as a serializable extra
 * under the intent data key.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;

import java.io.Serializable;

class ChoiceLeaderItemClickListener implements AdapterView.OnItemClickListener {
    final LiveChoiceLeaderActivity activity;

    ChoiceLeaderItemClickListener(LiveChoiceLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes displayList, the list that search filtering rebuilds, so a tap after a
        // search picks the matching entry rather than one from backupList; the cast needs the
        // entry to be Serializable.
        bundle.putSerializable(activity.getResources().getString(R.string.intent_key_data), (Serializable) activity.displayList.get(position));
        ActivityNavigator.startActivity(activity, LiveApplyToChatActivity.class, bundle);
    }
}
