/*
 * Whenever the menu popup is dismissed, this listener unchecks the menu check box so that the box
 * matches the hidden popup.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.widget.PopupWindow;

class PraiseDismissListener implements PopupWindow.OnDismissListener
{
	final AllPraiseActivity activity;
	PraiseDismissListener(final AllPraiseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss()
	{
		activity.menuCheckBox.setChecked(false);
	}
}
