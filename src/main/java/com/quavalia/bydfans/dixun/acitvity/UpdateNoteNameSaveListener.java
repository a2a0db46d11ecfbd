/*
 * Save button of the note-name screen. It copies the field text into noteName before calling
 * saveNoteName, so the save uses the current input.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

class UpdateNoteNameSaveListener implements View.OnClickListener
{
	final UpdateNoteNameActivity activity;
	UpdateNoteNameSaveListener(final UpdateNoteNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.noteName = activity.noteEditText.getText().toString();
		activity.saveNoteName();
	}
}
