/*
 * Opens SearchContactActivity when clicked, passing type "1" and the current search text so the
 * contact search starts from what was typed here.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class SearchContentClickListener implements View.OnClickListener {

    final SearchContentActivity activity;

    SearchContentClickListener(SearchContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        bundle.putString("content", activity.searchEdit.getText().toString());
        ActivityNavigator.startActivity(activity, SearchContactActivity.class, bundle);
    }
}
