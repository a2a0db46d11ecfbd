/*
 * Submit handler for ChangePwdView. Validation also stores the trimmed fields that the request
 * reads, so it must come first, and the request starts only when it passes.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class ChangePwdSubmitListener implements View.OnClickListener {
    final ChangePwdView changePwdView;

    ChangePwdSubmitListener(ChangePwdView changePwdView) {
        this.changePwdView = changePwdView;
    }

    @Override
    public void onClick(View v) {
        if (changePwdView.validateInput()) {
            changePwdView.submit();
        }
    }
}
