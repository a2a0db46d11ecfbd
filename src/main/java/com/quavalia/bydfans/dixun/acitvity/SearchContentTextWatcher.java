/*
 * Reacts to each edit of the search box. Blank text hides both result lists, and anything else
 * runs a new search.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchContentTextWatcher implements TextWatcher {

    final SearchContentActivity activity;

    SearchContentTextWatcher(SearchContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Blankness is checked after trimming, so "  " counts as blank. search still receives the
        // untrimmed text, for example " ab" exactly as typed.
        if ("".equals(activity.searchEdit.getText().toString().trim())) {
            activity.providerList.setVisibility(View.GONE);
            activity.contentList.setVisibility(View.GONE);
        } else {
            activity.search(activity.searchEdit.getText().toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
