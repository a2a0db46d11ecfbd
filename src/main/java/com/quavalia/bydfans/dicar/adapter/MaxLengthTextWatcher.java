/*
 * Keeps a grid item's message edit within a length limit. afterTextChanged first truncates and
 * warns if the edit is over the limit. It then copies the edit's current, trimmed text into the
 * UploadImageBean, so the bean always follows what the field shows.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * Keeps the message edit within TApplication.maxChatLength and stores the trimmed text as the
 * image's summary.
 */
class MaxLengthTextWatcher implements TextWatcher
{
	final SignupImageAdapter owner;
	final SignupImageAdapter.ImageGridViewHolder holder;
	final UploadImageBean callback;

	MaxLengthTextWatcher(SignupImageAdapter owner, SignupImageAdapter.ImageGridViewHolder holder, UploadImageBean callback)
	{
		this.owner = owner;
		this.holder = holder;
		this.callback = callback;
	}

	public void afterTextChanged(Editable s) {
		Editable text = holder.messageEdit.getText();
		if (text.length() > TApplication.maxChatLength) {
			ToastUtils.showMessage(this.holder.messageEdit.getContext(), "文本超过最大长度");
			// The cursor is clamped because the shortened text may end before the old cursor. With
			// a limit of 10, a paste that leaves 14 chars and the cursor at 14 keeps the first 10
			// chars and moves the cursor to 10; a cursor at 4 stays at 4.
			int index = Selection.getSelectionEnd(text);
			String temp = text.toString().substring(0,
					TApplication.maxChatLength);
			this.holder.messageEdit.setText(temp);
			text = this.holder.messageEdit.getText();
			Selection.setSelection(text, index > text.length() ? text.length()
					: index);
		}

		// The edit is read again rather than s, so the summary reflects the truncated text. The
		// trim affects only the stored value, not the field.
		String summary = this.holder.messageEdit.getText().toString()
				.trim();
		callback.setSummary(summary);
	}

	/**
	 * This and onTextChanged are required by TextWatcher and do nothing.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int count,
			int after) {
	}
}
