/*
 * Cancel button of the group-rename screen. It hides the soft keyboard attached to the name field
 * and then finishes without saving or setting a result.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UpdateGroupNameCancelListener implements View.OnClickListener
{
	final UpdateChatGroupNameActivity activity;
	UpdateGroupNameCancelListener(final UpdateChatGroupNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View view)
	{
		final InputMethodManager editManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before finish so that it closes together with this screen.
		editManager.hideSoftInputFromWindow(activity.nameEditText.getWindowToken(), 0);
		activity.finish();
	}
}
