/*
 * Click handler that opens the fragment's popup menu, dropping clicks that Throttle reports as too
 * recent.
 */
package com.quavalia.bydfans.dixun.fragment;

import android.view.View;

import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.Throttle;

class AddButtonListener implements View.OnClickListener {
	final DiXunFragment fragment;

	AddButtonListener(DiXunFragment paramDiXunFragment) {
		this.fragment = paramDiXunFragment;
	}

	@Override
	public void onClick(View paramView) {
		// Uses the shared default key with a 2000 ms window; a dropped click is only logged with
		// the current time.
		if (Throttle.getInstance().isRecentRequest(Throttle.defaultKey, 2000)) {
			LogUtil.debug(System.currentTimeMillis() + "");
			return;
		}
		this.fragment.showPopupWindow();
	}
}
