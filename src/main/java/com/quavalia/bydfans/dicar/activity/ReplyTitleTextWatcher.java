/*
 * onTextChanged saves the text and strips the characters that TextFilter removes. afterTextChanged
 * then trims overflow past maxLength and decides whether the title bar's right action is
 * clickable.
 */
package com.quavalia.bydfans.dicar.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.TextFilter;
import com.quavalia.bydfans.util.ToastUtils;

/** 输入框内容监听器：过滤表情并限制字数 */
class ReplyTitleTextWatcher implements TextWatcher {

	ReplyTitleTextWatcher(NewsSendReplyActivity context) {
		activity = context;
		maxLength = 30;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
		String subject = activity.titleEdit.getText().toString();
		String result = TextFilter.INSTANCE
				.filter(subject);
		if (!subject.equals(result)) {
			// The cursor moves back by the number of removed characters and is clamped to the new
			// text. A cursor at 12 in a 12-character title filtered down to 10 gives 10.
			int cursor = activity.titleEdit.getSelectionEnd() - (subject.length() - result.length());
			activity.titleEdit.setText(result);
			activity.titleEdit.setSelection(Math.max(0, Math.min(cursor, result.length())));
			ToastUtils.showToast(activity,
					activity.getString(R.string.news_reply_no_emoji));
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
		selectionStart = activity.titleEdit.getSelectionStart();
		selectionEnd = activity.titleEdit.getSelectionEnd();
		// lastText is the text seen in onTextChanged. Once it passes 30 characters, the character
		// just before the cursor is deleted, so typing a 31st character at the end removes it
		// again.
		if (lastText.length() > maxLength) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			activity.titleEdit.setText(s);
			activity.titleEdit.setSelection(tempSelection);
			ToastUtils.showToast(activity,
					activity.getString(R.string.news_reply_count_commit));
		}
		if (!TextUtils.isEmpty(activity.titleEdit.getText().toString().trim())
				&& (activity.picAdapter.getItems().size() != 0 || !""
						.equals(activity.messageEdit.getText().toString()
								.trim()))) {
			activity.titleView.setRightClickable(true);
		} else {
			activity.titleView.setRightClickable(false);
		}
	}

	private final NewsSendReplyActivity activity;
	private final int maxLength;
	private CharSequence lastText;
	private int selectionStart;
	private int selectionEnd;
}
