/*
 * Starts a search on SearchPostsActivity when the keyboard's send action or an Enter key fires in
 * the search box.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;

class SearchPostsEditorActionListener implements TextView.OnEditorActionListener {
    final SearchPostsActivity activity;

    SearchPostsEditorActionListener(SearchPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for pure IME actions.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // The keyboard is hidden before either branch runs.
            ViewUtils.toggleSoftInput(false, this.activity);
            // A blank or whitespace-only box hides all four result lists and the empty view, then
            // toasts instead of searching.
            if ("".equals(this.activity.searchInput.getText().toString().trim())) {
                this.activity.newsList.setVisibility(View.GONE);
                this.activity.forumList.setVisibility(View.GONE);
                this.activity.activityList.setVisibility(View.GONE);
                this.activity.qaList.setVisibility(View.GONE);
                this.activity.emptyView.setVisibility(View.GONE);
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.dicar_search__not_null));
            } else {
                // The untrimmed text is searched, so leading or trailing spaces remain in the
                // keyword that the requests compare against the box.
                this.activity.search(this.activity.searchInput.getText().toString());
            }
            // Handled: the box sends no Enter after the action, which would search again.
            return true;
        }
        // Any other action is left to default handling.
        return false;
    }
}
