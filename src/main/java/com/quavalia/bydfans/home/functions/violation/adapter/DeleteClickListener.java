/*
 * Forwards a tap on a city row's remove button to CityInfoAdapter.deleteItem with the position
 * captured when the row was bound.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final CityInfoAdapter adapter;
    final int position;

    DeleteClickListener(CityInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteItem(position);
    }
}
