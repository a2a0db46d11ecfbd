/*
 * Row click on the shake results list. It takes the member at the clicked position in rockMen and
 * requests that member by username.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AdapterView;

class RockItemClickListener implements AdapterView.OnItemClickListener {

    final RockActivity activity;

    RockItemClickListener(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes rockMen directly, so the list and rockMen must stay in the same
        // order.
        activity.requestRockMember(activity.rockMen.get(position).getUsername());
    }
}
