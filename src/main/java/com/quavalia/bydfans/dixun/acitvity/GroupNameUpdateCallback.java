/*
 * Second step of a group rename, run after the SDK accepts the new name, that writes the name into
 * the local group records in the background. On success it sets RESULT_OK and toasts. It then
 * saves the group id and the name, without its marker prefix, as the current chat object. Finally
 * it broadcasts a groupnamechange action carrying the id and name, and closes the screen with the
 * exit animation.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;

class GroupNameUpdateCallback extends ResponseTask
{
	final GroupNameRequestCallback parent;
	GroupNameUpdateCallback(final GroupNameRequestCallback parent)
	{
		super();
		this.parent = parent;
	}

	@Override
	public void onResponseSuccess(final DataResponse response)
	{
		parent.activity.setResult(Activity.RESULT_OK);
		ToastUtils.showToast(parent.activity, parent.activity.getString(R.string.dixun_group_name_update_success));
		final SharedPrefs sp = SharedPrefs.getInstance(TApplication.appContext
				.getString(R.string.spkey_file_chatobjectinfo), Context.MODE_PRIVATE);
		sp.saveString(parent.activity.getString(R.string.spkey_value_chatobject_id), parent.groupId);
		// The stored nickname has the marker prefix removed, while the broadcast below still
		// carries the prefixed name.
		sp.saveString(parent.activity.getString(R.string.spkey_value_chatobject_nick), parent.groupName.replace("@#GrOuP_NaMe#@", ""));
		Intent it = new Intent("com.quavalia.bydfans.service.ChatService.groupnamechange");
		it.putExtra(parent.activity.getString(R.string.intent_key_group_id), parent.groupId);
		it.putExtra(parent.activity.getString(R.string.intent_key_group_name), parent.groupName);
		parent.activity.sendBroadcast(it);
		parent.activity.finish();
		parent.activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
	}

	@Override
	public void onResponseFail(final DataResponse response)
	{
	}

	@Override
	public DataResponse fetchResponse()
	{
		// Both local writes take the prefixed name, and the info update passes empty strings for
		// its last two arguments.
		new ChatDataManager().updateGroupInfo(parent.groupId, parent.groupName, "", "");
		new ChatDataManager().updateGroupName(parent.groupId, parent.groupName);
		DataResponse dr = new DataResponse();
		dr.setSuccess(true);
		return dr;
	}
}
