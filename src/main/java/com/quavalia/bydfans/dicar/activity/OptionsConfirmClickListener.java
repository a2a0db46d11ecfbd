/*
 * Closes the options screen on the confirm tap without broadcasting any selection, unlike the
 * submit handler.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

class OptionsConfirmClickListener implements View.OnClickListener {
    
    final DiCarOptionsActivity activity;
    
    OptionsConfirmClickListener(DiCarOptionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
