/*
 * Handles a Volley string response whose "rows" JSON array lists live activities. It parses the
 * rows with Gson and finds the first row whose id equals the id given at construction. It then
 * opens a screen chosen by that row's status, using the context of the click listener's adapter.
 * Afterwards it rebuilds the application-wide live list from the parsed rows. The progress dialog
 * is dismissed on both the parse-failure path and the success path.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.onlive.activity.LiveShowInfoActivity;
import com.quavalia.bydfans.home.functions.onlive.activity.OnLiveActivity;
import com.quavalia.bydfans.home.functions.onlive.util.LiveBundleFactory;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live activity list load listener.
 *
 */
class LiveListLoadListener implements Response.Listener<String> {

	final ChatAdapter.MessageClickListener parent;
	final String activityId;

	LiveListLoadListener(ChatAdapter.MessageClickListener parent, String activityId) {
		this.parent = parent;
		this.activityId = activityId;
	}

	@Override
	public void onResponse(String response) {
		JSONObject jsonResponse = null;
		try {
			jsonResponse = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressDialogUtil.dismiss();
			return;
		}
		ProgressDialogUtil.dismiss();
		// A missing or non-array "rows" ends handling here, so the shared live list keeps its old
		// contents.
		if (jsonResponse.optJSONArray("rows") == null) {
			return;
		}
		ArrayList<LiveBean> activities = (ArrayList<LiveBean>) new Gson()
				.fromJson(jsonResponse.optJSONArray("rows").toString(),
						new LiveBeanListTypeToken(this).getType());

		// Only the first row with a matching id is handled.
		for (LiveBean activity : activities) {
			if (!activity.activityId.equals(activityId)) {
				continue;
			}
			int status = activity.activityStatus;
			// Status 1 opens the live screen with the id, description, name and cover image;
			// status 0 or 2 opens the info screen with the whole bean.
			if (status == 1) {
				if (TextUtils.isEmpty(activity.activityId)) {
					ToastUtils.showToast(parent.adapter.context, (Object) "活动id不能为空!");
					return;
				}
				Bundle data = LiveBundleFactory.createBundle(activity.activityId, false);
				data.putString(parent.adapter.context.getString(R.string.intent_key_data), activity.description);
				data.putString(parent.adapter.context.getString(R.string.intent_key_name), activity.activityName);
				data.putString(parent.adapter.context.getString(R.string.intent_key_image), activity.coverImgUrl);
				ActivityNavigator.startActivity(parent.adapter.context,
						OnLiveActivity.class, data);
			} else if (status == 0 || status == 2) {
				Bundle data = new Bundle();
				data.putSerializable(parent.adapter.context.getString(R.string.intent_key_data), activity);
				LiveShowInfoActivity.infoMode = 0;
				ActivityNavigator.startActivity(parent.adapter.context, LiveShowInfoActivity.class, data);
			}
			// The loop stops at the first matching id whatever its status, so a match with another
			// status opens nothing.
			break;
		}

		// The cached list is rebuilt even when no row matched, and rows with status 3 are left
		// out.
		TApplication.liveList.clear();
		for (LiveBean activity : activities) {
			if (activity.activityStatus != 3) {
				TApplication.liveList.add(activity);
			}
		}
	}
}
