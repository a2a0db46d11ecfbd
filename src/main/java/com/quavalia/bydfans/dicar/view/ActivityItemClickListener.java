/*
 * Opens the activity detail screen for a tapped row of the DiCarActivityView list. The row's tid
 * is passed in a Bundle under the key read from the intent_key_id string resource.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    final DiCarActivityView view;
    final Context context;

    ActivityItemClickListener(DiCarActivityView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions at or beyond items.size() are ignored, so a row with no backing item opens
        // nothing.
        if (position < this.view.items.size()) {
            // SharePostView.shareType is static, so the value 1 stays set for whichever share view
            // reads it next.
            SharePostView.shareType = 1;
            Bundle bundle = new Bundle();
            bundle.putString(context.getString(R.string.intent_key_id) , this.view.items
                    .get(position).getTid());
            ActivityNavigator.startActivity(context, ActDetailActivity.class,
                    bundle);
        }
    }
}
