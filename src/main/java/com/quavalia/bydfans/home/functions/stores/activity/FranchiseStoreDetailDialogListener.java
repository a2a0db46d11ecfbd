/*
 * Share-panel click listener for the store detail screen: a click on any view of the panel
 * dismisses the activity's popup, whatever view was tapped.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;

import com.quavalia.bydfans.dicar.view.SharePostView;

class FranchiseStoreDetailDialogListener implements SharePostView.ShareClickListener {
    final FranchiseStoresDetailActivity activity;

    FranchiseStoreDetailDialogListener(FranchiseStoresDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onclick(View view) {
        this.activity.popup.dismiss();
    }
}
