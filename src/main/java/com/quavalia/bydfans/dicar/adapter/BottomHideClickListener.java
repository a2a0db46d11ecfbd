/*
 * On click, sends a broadcast with a fixed action string and no extras through the owning detail
 * adapter's context, so any receiver registered for that action can react.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Intent;
import android.view.View;

class BottomHideClickListener implements View.OnClickListener {
    final DicarQaDetailAdapter outerAdapter;

    BottomHideClickListener(DicarQaDetailAdapter outerAdapter) {
        this.outerAdapter = outerAdapter;
    }

    @Override
    public void onClick(View v) {
        outerAdapter.context.sendBroadcast(new Intent(
                "com.quavalia.bydfans.dicar.activity.DiCarDetailActivity.hidden.bottom.action"));
    }
}
