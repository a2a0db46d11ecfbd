/*
 * Request task that asks the server to send an introduction SMS with the given invite id and
 * content. The context, message and cancel flag are handed to the base task.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;
import android.text.TextUtils;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class SendInviteRequest extends RequestTask
{
	final SendInviteActivity activity;
	final String inviteId;
	final String inviteContent;
	SendInviteRequest(final SendInviteActivity activity, final Context context, final String message,
			final boolean cancelable, final String inviteId, final String inviteContent)
	{
		super(context, message, cancelable);
		this.activity = activity;
		this.inviteId = inviteId;
		this.inviteContent = inviteContent;
	}

	@Override
	public ResponseBean sendRequest()
	{
		return new FriendRoomApi().sendIntroduceSms(inviteId, inviteContent);
	}

	@Override
	public void onSuccess(final ResponseBean response)
	{
		// An empty info string from the server produces a fixed success toast, and otherwise the
		// server's text is shown. The screen closes after success either way, while onFail leaves
		// it open.
		if (TextUtils.isEmpty(response.getInfo()))
		{
			ToastUtils.showToast(activity, "发送邀请成功!");
		}
		else
		{
			ToastUtils.showToast(activity, response.getInfo());
		}
		activity.finish();
	}

	@Override
	public void onFail(final ResponseBean response)
	{
		ToastUtils.showToast(activity, response.getInfo());
	}
}
