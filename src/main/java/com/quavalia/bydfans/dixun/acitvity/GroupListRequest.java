/*
 * Requests the saved group list from the server. On success, the activity reloads its groups with
 * a loading indicator. On failure, the empty view shows a load-failure message that retries when
 * tapped.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.R;
import android.view.View;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class GroupListRequest extends RequestTask
{
	final ChoiceGroupActivity activity;
	GroupListRequest(final ChoiceGroupActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest()
	{
		return new FriendRoomApi().getSaveGroupList();
	}

	@Override
	public void onSuccess(final ResponseBean response)
	{
		activity.loadGroupsWithLoading();
	}

	@Override
	public void onFail(final ResponseBean response)
	{
		activity.emptyView.setText(activity.getString(R.string.group_list_load_fail));
		activity.emptyView.setVisibility(View.VISIBLE);
		// The retry listener is attached only on failure, and a tap calls loadChatGroups again.
		activity.emptyView.setOnClickListener(new GroupListRetryListener(this));
		ToastUtils.showToast(activity, response.getInfo());
	}
}
