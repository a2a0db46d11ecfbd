/*
 * Popup menu item handler that opens AddFriendActivity from the fragment's activity and then
 * dismisses the fragment's popup.
 */
package com.quavalia.bydfans.dixun.fragment;

import android.view.View;

import com.quavalia.bydfans.dixun.acitvity.AddFriendActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class AddFriendMenuListener implements View.OnClickListener {

	final DiXunFragment fragment;

	AddFriendMenuListener(DiXunFragment paramDiXunFragment) {
		this.fragment = paramDiXunFragment;
	}

	@Override
	public void onClick(View paramView) {
		ActivityNavigator.startActivity(this.fragment.getActivity(),
				AddFriendActivity.class);
		// fragment.popupWindow must be non-null when this click arrives, or the call throws.
		this.fragment.popupWindow.dismiss();
	}
}
