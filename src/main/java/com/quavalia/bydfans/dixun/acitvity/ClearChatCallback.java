/*
 * Background task that deletes the stored messages and the session for the activity's userId. Back
 * on the response side, it toasts completion and sets RESULT_OK so the caller can tell that the
 * history was cleared.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.app.Activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.ToastUtils;

class ClearChatCallback extends ResponseTask
{
	final ChatSettingActivity activity;
	ClearChatCallback(final ChatSettingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onResponseSuccess(final DataResponse response)
	{
		ToastUtils.showToast(activity, activity.getString(R.string.activity_chat_clear_finish));
		activity.setResult(Activity.RESULT_OK);
	}

	@Override
	public void onResponseFail(final DataResponse response)
	{
	}

	@Override
	public DataResponse fetchResponse()
	{
		// Messages are removed before the session, and the returned response is marked successful
		// without checking either call.
		final ChatDataManager cm = new ChatDataManager();
		cm.deleteChatMessages(activity.userId);
		cm.deleteSession(activity.userId);
		final DataResponse dr = new DataResponse();
		dr.setSuccess(true);
		return dr;
	}
}
