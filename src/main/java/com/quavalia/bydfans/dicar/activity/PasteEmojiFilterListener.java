/*
 * Appends clipboard text to titleEdit, then runs the whole title through TextFilter.INSTANCE.
 */
package com.quavalia.bydfans.dicar.activity;

import android.text.ClipboardManager;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.ListenerHolder;
import com.quavalia.bydfans.util.TextFilter;
import com.quavalia.bydfans.util.ToastUtils;

/** 剪贴过滤表情 */
class PasteEmojiFilterListener implements ListenerHolder.Callback {
	PasteEmojiFilterListener(NewsSendReplyActivity context) {
		activity = context;
	}

	public void onCallback() {
		ClipboardManager clip = (ClipboardManager) activity
				.getSystemService("clipboard");
		if (!TextUtils.isEmpty(clip.getText())) {
			activity.titleEdit.append(clip.getText());
		}
		String subject = activity.titleEdit.getText().toString();
		String result = TextFilter.INSTANCE
				.filter(subject);
		// The title is replaced and a warning shown only when filtering changed it. Because the
		// whole title is filtered, text typed before the paste is filtered as well.
		if (!subject.equals(result)) {
			activity.titleEdit.setText(result);
			ToastUtils.showToast(activity,
					activity.getString(R.string.news_reply_no_emoji));
		}
	}

	private final NewsSendReplyActivity activity;
}
