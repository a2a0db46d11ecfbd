/*
 * Pastes clipboard text into the chat box. Text longer than TApplication.maxChatLength is cut to
 * that length, with a toast. The whole box is then rebuilt as face-span text so emoji codes render
 * as icons, and the cursor is put at the end.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.ListenerHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;

/**
 * 从剪贴板粘贴
 */
class PasteClipboardCallback implements ListenerHolder.Callback {
	final ChatActivity activity;
	
	PasteClipboardCallback(ChatActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onCallback() {
		ClipboardManager copy = (ClipboardManager) activity.getSystemService(ChatActivity.CLIPBOARD_SERVICE);
		if (!TextUtils.isEmpty(copy.getText())) {
			// The limit applies to the pasted text alone, not to the box's existing text plus the
			// paste. Example: with a limit of 500 and 620 copied characters, the first 500 are
			// appended.
			if (copy.getText().length() > TApplication.maxChatLength) {
				ToastUtils.showToast(activity,
						activity.getString(R.string.chat_content_length_more));
				activity.messageEdit.append(copy.getText().subSequence(0, TApplication.maxChatLength));
			} else {
				activity.messageEdit.append(copy.getText());
			}
		}
		try {
			// The pattern matches tokens of the form [emoji_ followed by exactly three digits].
			// The entire box is reparsed, not only the pasted part.
			SpannableString msp2 = FaceSpanHelper.buildFaceText(activity,
					FaceSpanHelper.iconSize, activity.messageEdit.getText()
							.toString(), "\\[emoji_[0-9]{3}\\]");
			activity.messageEdit.setText(msp2);
			activity.messageEdit.setSelection(activity.messageEdit.getText().length());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
}
