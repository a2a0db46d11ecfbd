/*
 * Handler for UpdateNoteNameActivity that acts on message 1. It broadcasts the new note name,
 * returns the name to the caller with RESULT_OK, and closes the screen with the exit animation.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.R;

class NoteNameHandler extends Handler
{
	final UpdateNoteNameActivity activity;
	NoteNameHandler(final UpdateNoteNameActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			// NoteNameRunnable sends message 1 after its local database updates, so both the
			// broadcast and the result carry a name that is already stored.
			case 1:
				final Intent intent = new Intent(
						"com.quavalia.bydfans.dixun.acitvity.UpdateNoteNameActivity.changenotename");
				intent.putExtra(activity.getString(R.string.intent_key_note_name), activity.noteName);
				activity.sendBroadcast(intent);
				final Intent it = new Intent();
				it.putExtra(activity.getString(R.string.intent_key_note_name), activity.noteName);
				activity.setResult(Activity.RESULT_OK, it);
				activity.finish();
				activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
				break;
			default:
				break;
		}
	}
}
