/*
 * Row click listener tied to NewCarLanuchActivity; its onItemClick is empty, so tapping a row
 * starts nothing.
 */
package com.quavalia.bydfans.home.activity;

import android.view.View;
import android.widget.AdapterView;

class NewCarLaunchItemClickListener implements AdapterView.OnItemClickListener {

    final NewCarLanuchActivity activity;

    NewCarLaunchItemClickListener(NewCarLanuchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    }
}
