/*
 * Click handler that only closes the sliding menu through closeMenu, broadcasting nothing, unlike
 * the item-tap handler.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

class MenuCloseClickListener implements View.OnClickListener{
	final MineServeSlidingMenuActivity activity;
	
	MenuCloseClickListener(MineServeSlidingMenuActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		activity.closeMenu();
	}
}
