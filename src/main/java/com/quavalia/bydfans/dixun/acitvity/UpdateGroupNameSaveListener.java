/*
 * Save button of the group-rename screen. It reads the field into nickName and, if the text is
 * non-empty, requests the rename with a marker prefix; empty input only shows an error toast.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class UpdateGroupNameSaveListener implements View.OnClickListener
{
	final UpdateChatGroupNameActivity activity;
	UpdateGroupNameSaveListener(final UpdateChatGroupNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View view)
	{
		activity.nickName = activity.nameEditText.getText().toString();
		if (!TextUtils.isEmpty(activity.nickName))
		{
			// The prefix is added here and stripped again before the nickname is saved locally.
			activity.updateGroupName(activity.groupNumber, "@#GrOuP_NaMe#@" + activity.nickName);
		}
		else
		{
			// 提示消息
			ToastUtils.showToast(activity, activity.getString(R.string.dixun_group_name_is_empty));
		}
	}
}
