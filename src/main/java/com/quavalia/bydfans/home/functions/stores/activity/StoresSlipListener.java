/*
 * Slip-change listener that StoresActivity attaches to its collection switch. onSlipChanged has an
 * empty body, so toggling the switch changes nothing.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.View;

import com.quavalia.bydfans.widget.SlipButton;

/**************************************************************************************************
 * 4S车店：收藏滑动开关状态变化监听事件
 */
class StoresSlipListener implements SlipButton.OnSlipChangeListener {
    final StoresActivity activity;

    StoresSlipListener(StoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlipChanged(View view, boolean on) {
    }
}
