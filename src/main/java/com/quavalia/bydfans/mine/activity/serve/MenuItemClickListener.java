/*
 * On a menu item tap, broadcasts the position and its text from menuItems under a fixed action
 * string, then closes the menu.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener{
	final MineServeSlidingMenuActivity activity;
	
	MenuItemClickListener(MineServeSlidingMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// A receiver gets this broadcast only if its filter names exactly this action string.
		intent.setAction("com.quavalia.bydfans.mine.activity.serve.MineServeSlidingMenuActivity.sendmenu.data");
		intent.putExtra("choice_menu_item", position);
		// Position indexes menuItems.
		intent.putExtra("choice_menu_item_content", activity.menuItems.get(position));
		activity.sendBroadcast(intent);
		activity.closeMenu();
	}
}
