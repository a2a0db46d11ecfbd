/*
 * Opens the member info screen for the tapped roster entry. It passes the contact's name tag as an
 * extra, sets MemberInfoActivity's static sourceType before launching, and starts the screen for a
 * result with request code 9.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

class RosterItemClickListener implements AdapterView.OnItemClickListener {

    private final RostersActivity activity;

    RosterItemClickListener(RostersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = new Bundle();
        // The click position indexes displayedRosters directly, so it must match the filtered list
        // the adapter shows.
        extras.putString(activity.getString(R.string.intent_key_username), activity.displayedRosters
                .get(position).getNameTag());
        // This static field is shared state, and it is set before the launch so the new screen can
        // read it.
        MemberInfoActivity.sourceType = 4;
        ActivityNavigator.startActivityForResult(activity, MemberInfoActivity.class, extras, 9);
    }

}
