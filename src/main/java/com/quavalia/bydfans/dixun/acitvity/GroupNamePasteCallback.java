/*
 * Appends clipboard text to the group-name field and then runs the whole field through the text
 * filter. If filtering changed anything, the filtered text replaces the field and a format-error
 * toast is shown.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.TextFilter;
import com.quavalia.bydfans.util.ToastUtils;

class GroupNamePasteCallback implements com.quavalia.bydfans.commentbase.callback.ListenerHolder.Callback
{
	final UpdateChatGroupNameActivity activity;
	GroupNamePasteCallback(final UpdateChatGroupNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCallback()
	{
		final ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Empty or absent clipboard text is not appended, but the filter still checks the text
		// already in the field.
		if (!TextUtils.isEmpty(cm.getText()))
		{
			activity.nameEditText.append(cm.getText());
		}
		final String source = activity.nameEditText.getText().toString();
		final String temp = TextFilter.INSTANCE.filter(source);
		if (!source.equals(temp))
		{
			activity.nameEditText.setText(temp);
			ToastUtils.showToast(activity, activity.getString(R.string.dixun_group_name_format_error));
		}
	}
}
