/*
 * Dismisses the confirm dialog whichever button is pressed; btnIndex and the object passed with
 * the click do not change the outcome.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

/**
 * 点击提示框按钮后关闭提示框
 */
class RepairDialogClickListener implements ConfirmDialog.DialogClickListener {

    private final CarRepairActivity activity;

    RepairDialogClickListener(CarRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int btnIndex, Object object) {
        dialog.dismiss();
    }
}
