/*
 * Filters the live list by activity id or name after each edit of the search field and hands the
 * result to the adapter.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

class ChoiceLiveSearchWatcher implements TextWatcher {
    final ChoiceLiveListActivity activity;

    ChoiceLiveSearchWatcher(ChoiceLiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String keyword = this.activity.searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            // Matches go into a new list so liveList keeps every entry for later searches.
            ArrayList matches = new ArrayList();

            for (int index = 0; index < this.activity.liveList.size(); ++index) {
                // Matching is a case-sensitive substring test on the trimmed keyword; e.g. "12"
                // matches id "A123" or any name containing "12".
                if (this.activity.liveList.get(index).activityId.contains(keyword) || this.activity.liveList.get(index).activityName.contains(keyword)) {
                    matches.add(this.activity.liveList.get(index));
                }
            }

            this.activity.adapter.setLives(matches);
        } else {
            // An empty or blank field gives the adapter the full liveList back.
            this.activity.adapter.setLives(this.activity.liveList);
        }

    }
}
