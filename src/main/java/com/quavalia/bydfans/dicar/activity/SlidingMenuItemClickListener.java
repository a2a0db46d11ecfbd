/*
 * Returns the tapped menu row to the caller as a RESULT_OK intent, then closes the menu.
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SlidingMenuItemClickListener implements AdapterView.OnItemClickListener {
    
    final DiCarSlidingMenuActivity activity;
    
    SlidingMenuItemClickListener(DiCarSlidingMenuActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type extra holds the row position as a string, so row 2 gives "2".
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("type", position + ""));
        activity.closeMenu();
    }
}
