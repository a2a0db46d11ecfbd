/*
 * After hiding the keyboard, opens SearchAllActivity with type "1" and the current search-box
 * text, for a result under request code 37.
 */
package com.quavalia.bydfans.dicar.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavalia.bydfans.util.ActivityNavigator;

class SearchTypeOneClickListener implements View.OnClickListener {
    final SearchPostsActivity activity;

    SearchTypeOneClickListener(SearchPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only when some view has focus is the keyboard hidden, using that view's window token.
        if (this.activity.getCurrentFocus() != null) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getApplicationWindowToken(), 0);
        }
        Bundle b = new Bundle();
        b.putString("type", "1");
        // The text is passed as typed, without trimming, and may be empty.
        b.putString("content", this.activity.searchInput.getText().toString());
        ActivityNavigator.startActivityForResult(this.activity, SearchAllActivity.class, b, 37);
    }
}
