package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;

/**
 * Returns the chosen location title to the caller and closes.
 */
class ConfirmLocationClickListener implements View.OnClickListener {
    
    final BBSMyLocationMapActvity activity;
    
    ConfirmLocationClickListener(BBSMyLocationMapActvity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The extra key comes from a string resource that the caller
        // must use as well.
        activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra(activity.getString(R.string.intent_locition),
                        activity.selectedTitle));
        activity.finish();
    }
}
