/*
 * Sends the edited remark for the friend identified by number to the server. On success it hands
 * the local updates to NoteNameRunnable on the thread pool. On failure it toasts the server's info
 * text.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ToastUtils;

class NoteNameRequest extends RequestTask
{
	final UpdateNoteNameActivity activity;
	NoteNameRequest(final UpdateNoteNameActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest()
	{
		return new FriendRoomApi().updateFriendRemark(activity.noteName, activity.number);
	}

	@Override
	public void onSuccess(final ResponseBean response)
	{
		// Passing this request lets the runnable reach the activity's fields and handler.
		ThreadPoolHelper.execute(new NoteNameRunnable(this));
	}

	@Override
	public void onFail(final ResponseBean response)
	{
		ToastUtils.showToast(activity, response.getInfo());
	}
}
