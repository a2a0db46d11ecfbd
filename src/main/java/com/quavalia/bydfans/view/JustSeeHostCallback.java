package com.quavalia.bydfans.view;

/**
 * The share panel's own "only the host's posts" callback: passes the switch on to the
 * ToggleCallback the screen gave ShareView.
 */
class JustSeeHostCallback implements ShareView.ToggleCallback {
	final ShareView owner;

	JustSeeHostCallback(ShareView owner) {
		this.owner = owner;
	}

	@Override
	public void onToggle(boolean isToggle) {
		if (owner.toggleCallback != null) {
			owner.toggleCallback.onToggle(isToggle);
		}
	}
}
