/*
 * Runs a search when Enter is pressed in SearchActivity's search box, choosing the kind of search
 * by searchType.
 */
package com.quavalia.bydfans.home.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.quavalia.bydfans.util.ToastUtils;

class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Enter counts, and only when the box has text, so the key-up of the
        // same press does not search a second time.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN
                && !TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
            // For searchType 1, the keyword goes to filterByKeyword once searched is true; before
            // that, a no-data toast is shown. searchType 2 sends the keyword to the server, and
            // any other type does nothing.
            if (activity.searchType == 1) {
                if (activity.searched) {
                    activity.filterByKeyword(activity.searchEdit.getText().toString());
                } else {
                    ToastUtils.showToast(activity, "暂无数据");
                }
            } else if (activity.searchType == 2) {
                activity.requestSearch(activity.searchEdit.getText().toString());
            }
        }
        // Returning false leaves the key event to the EditText's own handling as well.
        return false;
    }
}
