/*
 * Callback for the SDK's group-rename request. A failure or an exception closes the progress
 * dialog and toasts a failure message. Success closes the dialog and queues
 * GroupNameUpdateCallback to store the new name locally.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.R;
import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ToastUtils;

class GroupNameRequestCallback implements RequestCallback<Void>
{
	final UpdateChatGroupNameActivity activity;
	/**
	 * Kept so the follow-up task can read the group id and the prefixed name that the rename used.
	 */
	final String groupId;
	final String groupName;
	GroupNameRequestCallback(final UpdateChatGroupNameActivity activity, final String groupId,
			final String groupName)
	{
		this.activity = activity;
		this.groupId = groupId;
		this.groupName = groupName;
	}

	@Override
	public void onFailed(final int arg0)
	{
		ProgressDialogUtil.dismiss();
		ProgressDialogUtil.dismiss();
		ToastUtils.showToast(activity, activity.getString(R.string.group_name_update_fail));
	}

	@Override
	public void onException(final Throwable arg0)
	{
		ProgressDialogUtil.dismiss();
		ToastUtils.showToast(activity, activity.getString(R.string.group_name_update_fail));
	}

	@Override
	public void onSuccess(Void arg0)
	{
		ProgressDialogUtil.dismiss();
		// The local update runs on the parallel executor, and passing this object gives it the
		// activity, id and name.
		ParallelTaskExecutor.execute(new GroupNameUpdateCallback(this));
	}
}
