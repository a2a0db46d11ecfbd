/*
 * When the owner certification popup closes while dialogShown is still true, the whole activity is
 * finished; handlers that clear the flag first keep it open.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.widget.PopupWindow;

/**
 * 车主认证弹出框关闭回调
 */
class DismissListener implements PopupWindow.OnDismissListener {

    private final CarMaintainActivity activity;

    DismissListener(CarMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.dialogShown) {
            activity.finish();
        }
    }
}
