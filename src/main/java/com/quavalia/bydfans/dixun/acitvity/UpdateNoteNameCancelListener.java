/*
 * Cancel button of the note-name screen that hides the keyboard for the note field and finishes
 * without saving.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UpdateNoteNameCancelListener implements View.OnClickListener
{
	final UpdateNoteNameActivity activity;
	UpdateNoteNameCancelListener(final UpdateNoteNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		final InputMethodManager editManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field's window token makes the call dismiss the keyboard for the window that holds
		// the note field.
		editManager.hideSoftInputFromWindow(activity.noteEditText.getWindowToken(), 0);
		activity.finish();
	}
}
