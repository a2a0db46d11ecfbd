/*
 * Paste callback that appends clipboard text to the title field, cut so the title stays within 30
 * characters.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.text.ClipboardManager;

import com.quavalia.bydfans.commentbase.callback.ListenerHolder;

class PasteListener implements ListenerHolder.Callback {
        final DiCarQAAskActivity activity;

        PasteListener(DiCarQAAskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCallback() {
            String copyText;
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
            // Example: a 25-character title and a 10-character clipboard give 35, so only the
            // first 5 clipboard characters are kept. A title already at 30 or more gets nothing,
            // since max keeps the end index at 0.
            if (clipboardManager.getText().toString().length() + activity.titleEdit.getText().toString().length() > 30) {
                // pasted text is cut to the room left under the 30-character limit
                copyText = clipboardManager.getText().toString().substring(0, Math.max(0, 30 - activity.titleEdit.getText().toString().length()));
            } else {
                copyText = clipboardManager.getText().toString();
            }
            activity.titleEdit.append(copyText);
        }
    }
