/*
 * Forwards each change of the just-see-host slip switch to the ShareView's toggleListener, passing
 * the new on or off state unchanged.
 */
package com.quavalia.bydfans.view;

import android.view.View;

import com.quavalia.bydfans.widget.SlipButton;

class JustSeeHostToggleListener implements SlipButton.OnSlipChangeListener {
	final ShareView owner;

	JustSeeHostToggleListener(final ShareView owner) {
		this.owner = owner;
	}

	@Override
	public void onSlipChanged(View v, boolean isToggle) {
		owner.toggleListener.onToggle(isToggle);
	}

}
