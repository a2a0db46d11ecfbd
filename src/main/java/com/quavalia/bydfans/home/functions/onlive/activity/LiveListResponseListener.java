/*
 * Handles the Volley string response for ChoiceLiveListActivity's live list. The body is parsed as
 * a JSON object, and its rows array is mapped to LiveBean objects with Gson. The kept entries are
 * appended to the activity's liveList before the adapter is rebound to its list view. Every exit,
 * including a parse failure or a missing rows array, dismisses the shared ProgressDialogUtil
 * dialog.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LiveListResponseListener implements com.android.volley.Response.Listener<String> {

	final ChoiceLiveListActivity activity;

	LiveListResponseListener(ChoiceLiveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String result) {

		JSONObject json = null;
		try {
			// The response must be a JSON object with a rows array. If parsing fails or rows is
			// missing, the progress dialog is dismissed and the response is ignored.
			json = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
			ProgressDialogUtil.dismiss();
			return;
		}

		JSONArray rows = json.optJSONArray("rows");
		if (rows == null) {
			ProgressDialogUtil.dismiss();
			return;
		}
		com.google.gson.Gson gson = new com.google.gson.Gson();

		// LiveBeanListType supplies the generic list type that Gson needs; the cast through a raw
		// ArrayList only satisfies the compiler.
		ArrayList<LiveBean> liveList = (ArrayList<LiveBean>) (ArrayList) gson.fromJson(rows.toString(),
				new LiveBeanListType(this).getType());

		// 只保留状态不为 3 的活动
		for (LiveBean liveBean : liveList) {
			if (liveBean.activityStatus != 3) {
				// Entries are appended to the activity's existing list, which is not cleared here,
				// so a second response adds to the first.
				activity.liveList.add(liveBean);
			}
		}

		activity.adapter.setLives(activity.liveList);
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnItemClickListener(activity.adapter);
		// The toast check runs after the adapter is bound, so an empty result still leaves the
		// adapter attached.
		if (activity.adapter.getLiveCount() == 0) {
			ToastUtils.showToast(activity, "没有正在直播的活动!");
		}
		ProgressDialogUtil.dismiss();
	}
}
