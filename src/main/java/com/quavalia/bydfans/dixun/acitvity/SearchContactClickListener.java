/*
 * Click listener for the contact search screen; its onClick body takes no action.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

class SearchContactClickListener implements View.OnClickListener {

    final SearchContactActivity activity;

    SearchContactClickListener(SearchContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
