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
            // The limit counts clipboard and existing title together; 10 title characters plus 25
            // pasted gives 35, which is over 30.
            if (clipboardManager.getText().toString().length() + activity.titleEdit.getText().toString().length() > 30) {
                // pasted text is cut to at most 30 characters
                copyText = clipboardManager.getText().toString().substring(0, Math.min(30, clipboardManager.getText().toString().length()));
            } else {
                copyText = clipboardManager.getText().toString();
            }
            // Always appends at the end of the title, not at the caret.
            activity.titleEdit.append(copyText);
        }
    }
