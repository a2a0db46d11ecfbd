/*
 * Handles the two radio tabs. It first calls KeyboardUtil.toggleSoftInput with false, then calls
 * switchTab with the tab's offset (0 or tabWidth), moves the ViewPager to page 0 or 1, and calls
 * reloadIfNoMessages or reloadIfEmpty on that page's view.
 */
package com.quavalia.bydfans.dixun.fragment;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.KeyboardUtil;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final DiXunFragment fragment;

	TabCheckListener(DiXunFragment paramDiXunFragment) {
		this.fragment = paramDiXunFragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup paramRadioGroup, int checkedId) {

		KeyboardUtil.toggleSoftInput(false, this.fragment.getActivity());

		// Any other checkedId gets only the keyboard call.
		switch (checkedId) {
		case R.id.radio_messages:
			fragment.switchTab(0);
			fragment.viewPager.setCurrentItem(0);
			fragment.messageView.reloadIfNoMessages();
			break;
		case R.id.radio_friend:

			int offset = fragment.tabWidth;
			fragment.switchTab(offset);
			fragment.viewPager.setCurrentItem(1);
			fragment.friendView.reloadIfEmpty();
			break;
		}
	}
}
