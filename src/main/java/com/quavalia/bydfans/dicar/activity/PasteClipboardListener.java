/*
 * Pastes the system clipboard's text onto the end of the activity's messageEdit when the callback
 * fires, and does nothing when the clipboard text is null or empty.
 */
package com.quavalia.bydfans.dicar.activity;

import android.text.ClipboardManager;
import android.text.TextUtils;

import com.quavalia.bydfans.commentbase.callback.ListenerHolder;

class PasteClipboardListener implements ListenerHolder.Callback {
	PasteClipboardListener(NewsSendReplyActivity context) {
		activity = context;
	}

	public void onCallback() {
		ClipboardManager clip = (ClipboardManager) activity
				.getSystemService("clipboard");
		if (!TextUtils.isEmpty(clip.getText())) {
			activity.messageEdit.append(clip.getText());
		}
	}
	
	private final NewsSendReplyActivity activity;
}
