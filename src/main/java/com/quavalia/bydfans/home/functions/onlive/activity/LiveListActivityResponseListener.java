/*
 * Turns the live-list Volley response into LiveBean objects and shows them: it parses the JSON,
 * maps its rows array with Gson, fills the adapter, attaches it to the list view as both adapter
 * and item-click handler, and closes the progress dialog.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class LiveListActivityResponseListener implements Response.Listener<String> {
    final LiveListActivity activity;

    LiveListActivityResponseListener(LiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject json = null;

        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            ProgressDialogUtil.dismiss();
            return;
        }

        Gson gson = new Gson();
        // The TypeToken subclass carries List<LiveBean>, so Gson builds LiveBean elements instead
        // of generic maps.
        ArrayList lives = (ArrayList) gson.fromJson(json.optJSONArray("rows").toString(), (new LiveListActivityTypeToken(this)).getType());
        this.activity.adapter.replaceLives(lives);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.listView.setOnItemClickListener(this.activity.adapter);
        // An empty result still shows the empty list and adds a toast saying no live activity is
        // running.
        if (this.activity.adapter.getLiveCount() == 0) {
            ToastUtils.showToast(this.activity, "没有正在直播的活动!");
        }

        ProgressDialogUtil.dismiss();
    }
}
