package com.quavalia.bydfans.dixun.acitvity;

import android.os.Bundle;
import android.view.View;
import com.quavalia.bydfans.util.ActivityNavigator;

/** "More" under the matching conversations: the full search with type "2" and the search text. */
class ContentMoreClickListener implements View.OnClickListener {

    final SearchContentActivity activity;

    ContentMoreClickListener(SearchContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "2");
        bundle.putString("content", activity.searchEdit.getText().toString());
        ActivityNavigator.startActivity(activity, SearchContactActivity.class, bundle);
    }
}
