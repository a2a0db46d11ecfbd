/*
 * Click listener that opens DisclaimersActivity through ActivityNavigator, starting from
 * RegistView's context; the call passes no extra data to the new screen.
 */
package com.quavalia.bydfans.view;

import android.view.View;

import com.quavalia.bydfans.commentbase.activity.DisclaimersActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class RegistDisclaimersClickListener implements View.OnClickListener {

    final RegistView registView;

    RegistDisclaimersClickListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.startActivity(registView.context, DisclaimersActivity.class);
    }
}
