/*
 * Click handler for ChatRecordActivity that only shows a fixed toast text and changes no state.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.util.ToastUtils;

class ClickToastListener implements View.OnClickListener {
    final ChatRecordActivity activity;

    ClickToastListener(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(activity, "点击");
    }
}
