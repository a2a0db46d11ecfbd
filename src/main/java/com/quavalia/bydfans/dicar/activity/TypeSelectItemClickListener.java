/*
 * Item tap handler that returns the tapped position as the String extra "type" with RESULT_OK,
 * then closes the menu; for example, tapping the third row returns "2".
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TypeSelectItemClickListener implements AdapterView.OnItemClickListener {

    final DiCarSlidingMenuActivity activity;

    TypeSelectItemClickListener(DiCarSlidingMenuActivity diCarSlidingMenuActivity) {
        activity = diCarSlidingMenuActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int which, long id) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("type", which + ""));
        activity.closeMenu();
    }
}
