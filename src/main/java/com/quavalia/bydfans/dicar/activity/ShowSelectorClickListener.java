/*
 * Shows the page wheel popup at the bottom, preset to the current page, only when the forum has
 * more than one page.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

class ShowSelectorClickListener implements View.OnClickListener {
    
    final BBSListActivity activity;
    
    ShowSelectorClickListener(BBSListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pageCount > 1)
            activity.popup.showAtBottom(v, activity.pageIndex);
    }
}
