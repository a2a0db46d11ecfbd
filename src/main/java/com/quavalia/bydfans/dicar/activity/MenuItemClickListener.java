/*
 * Broadcasts the clicked sidebar position under the extra choice_menu_item with a fixed action
 * string, then closes the menu; any receiver registered for that action chooses the section.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards sidebar section clicks to the content view.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final DiCarSlidingMenuActivity activity;

    MenuItemClickListener(DiCarSlidingMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.dicar.view.DiCarMessageView.getmenu.data");
        intent.putExtra("choice_menu_item", position);
        activity.sendBroadcast(intent);
        activity.closeMenu();
    }
}
