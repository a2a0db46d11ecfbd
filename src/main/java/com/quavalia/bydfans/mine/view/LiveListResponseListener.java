/*
 * Parses the live-list response. Gson turns the "rows" array into LiveBean objects, which replace
 * liveList's contents; then the history fetch starts, since it needs that list to match against.
 * Unparsable JSON or a missing rows array only closes the progress dialog and returns, so liveList
 * is untouched and no history is requested.
 */
package com.quavalia.bydfans.mine.view;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;
import com.quavalia.bydfans.task.ProgressDialogUtil;

class LiveListResponseListener implements Response.Listener<String> {
    final LiveRecordView view;
    LiveListResponseListener(LiveRecordView recordView) {
        view = recordView;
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
        if (json.optJSONArray("rows") == null) {
            ProgressDialogUtil.dismiss();
            return;
        }
        com.google.gson.Gson parser = new com.google.gson.Gson();
        ArrayList<LiveBean> liveListT = (ArrayList<LiveBean>) parser.fromJson(json
                        .optJSONArray("rows").toString(),
                new LiveListTypeToken(this).getType());
        view.liveList.clear();
        view.liveList.addAll(liveListT);
        ProgressDialogUtil.dismiss();
        view.getHistory();
    }
}
