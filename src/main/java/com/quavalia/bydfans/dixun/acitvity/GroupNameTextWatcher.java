/*
 * Filters the group-name field on every edit. When the filter strips characters, the filtered text
 * is written back, the cursor moves left by the number removed, and a format-error toast appears.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.TextFilter;
import com.quavalia.bydfans.util.ToastUtils;

class GroupNameTextWatcher implements TextWatcher
{
	final UpdateChatGroupNameActivity activity;
	GroupNameTextWatcher(final UpdateChatGroupNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable s)
	{
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
		final String source = activity.nameEditText.getText().toString();
		final String temp = TextFilter.INSTANCE.filter(source);
		if (!source.equals(temp))
		{
			// Example: a cursor at 7 in a 10-character string filtered to 8 characters gives 7 - 2
			// = 5, and the clamp below keeps the result within 0..temp.length().
			final int cursor = activity.nameEditText.getSelectionEnd() - (source.length() - temp.length());
			activity.nameEditText.setText(temp);
			activity.nameEditText.setSelection(Math.max(0, Math.min(cursor, temp.length())));
			ToastUtils.showToast(activity, activity.getString(R.string.dixun_group_name_format_error));
		}
	}
}
