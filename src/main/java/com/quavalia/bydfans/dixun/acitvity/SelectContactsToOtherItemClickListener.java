/*
 * Handles taps on SelectContactsToOtherActivity's list. A contact row looks that contact up by
 * account, and the header row opens ChoiceGroupActivity in a mode derived from sourceType. With
 * sourceType 7 there is no header, matching SelectContactsToOtherTask, which adds the header only
 * for other types.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.util.ActivityNavigator;

class SelectContactsToOtherItemClickListener implements AdapterView.OnItemClickListener {

    final SelectContactsToOtherActivity activity;

    SelectContactsToOtherItemClickListener(SelectContactsToOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        if (SelectContactsToOtherActivity.sourceType == 7) {
            // loaded guards against a second lookup starting while one is running. It is cleared
            // here, and SelectContactsToOtherRequestTask sets it again on failure.
            if (activity.loaded) {
                activity.loaded = false;
                activity.searchContacts(activity.filteredContacts.get(arg2).getAccount());
            }
        } else {
            // The first row is the "choose a group" header
            if (arg2 == 0) {
                // sourceType values 1 to 6 map to modes 4, 3, 5, 6, 7 and 8; any other value
                // leaves ChoiceGroupActivity.mode as it was.
                if (SelectContactsToOtherActivity.sourceType == 1) {
                    ChoiceGroupActivity.mode = 4;
                } else if (SelectContactsToOtherActivity.sourceType == 2) {
                    ChoiceGroupActivity.mode = 3;
                } else if (SelectContactsToOtherActivity.sourceType == 3) {
                    ChoiceGroupActivity.mode = 5;
                } else if (SelectContactsToOtherActivity.sourceType == 4) {
                    ChoiceGroupActivity.mode = 6;
                } else if (SelectContactsToOtherActivity.sourceType == 5) {
                    ChoiceGroupActivity.mode = 7;
                } else if (SelectContactsToOtherActivity.sourceType == 6) {
                    ChoiceGroupActivity.mode = 8;
                }
                ActivityNavigator.startActivity(activity, ChoiceGroupActivity.class);
            } else {
                if (activity.loaded) {
                    activity.loaded = false;
                    // The header takes row 0, so row 3 maps to filteredContacts index 2.
                    activity.searchContacts(activity.filteredContacts.get(arg2 - 1).getAccount());
                }
            }
        }
    }
}
