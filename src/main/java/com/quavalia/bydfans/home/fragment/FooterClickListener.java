/*
 * Click handler attached to the news list's footer view in TabHomeFragment.initContentView; a
 * click produces no action.
 */
package com.quavalia.bydfans.home.fragment;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final TabHomeFragment fragment;

    FooterClickListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }

}
