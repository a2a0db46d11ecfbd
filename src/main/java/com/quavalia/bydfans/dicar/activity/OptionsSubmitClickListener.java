/*
 * Publishes the chosen filter options as a broadcast and then closes the options screen.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Intent;
import android.view.View;

class OptionsSubmitClickListener implements View.OnClickListener {
    
    final DiCarOptionsActivity activity;
    
    OptionsSubmitClickListener(DiCarOptionsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Only receivers registered for this exact action string get the selection.
        Intent intent = new Intent("com.quavalia.bydfans.dicar.view.DiCarACTSView.getmenu.data");
        // The city extras are added only when a city was picked; the time and apply indexes are
        // always sent.
        if (activity.selectedCity != null) {
            intent.putExtra("cityId", activity.selectedCity.getCityId());
            intent.putExtra("cityName", activity.selectedCity.getCityName());
        }
        intent.putExtra("time", activity.timeIndex);
        intent.putExtra("apply", activity.applyIndex);
        activity.sendBroadcast(intent);
        activity.closeActivity();
    }
}
