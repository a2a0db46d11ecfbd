/*
 * Handles the live-activity list response. It parses "rows" into LiveBean items and refills the
 * global TApplication.liveList. For the activity it fills three single-entry sections, each taking
 * the first item whose status matches and then clearing its show flag. It also collects up to four
 * status-0 items, then builds the mention text from whichever sections were found and refreshes
 * the adapter. The show flags work as "not found yet" markers, so they must be true before the
 * response for their sections to fill.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.android.volley.Response;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;
import com.quavalia.bydfans.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class MainLiveListCallback implements Response.Listener<String>
{
    final MainLiveActivity activity;

    @Override
    public void onResponse(String response)
    {
        JSONObject object;
        try
        {
            object = new JSONObject(response);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            object = null;
        }
        // Bad JSON or a missing "rows" array returns before any list or text is touched, so
        // whatever was shown before stays on screen.
        if (object == null || object.optJSONArray("rows") == null)
        {
            return;
        }
        ArrayList<LiveBean> list = (ArrayList<LiveBean>) new com.google.gson.Gson().fromJson(object.optJSONArray("rows").toString(), new LiveListTypeToken(this).getType());
        // The list is cleared first so that the global list holds only this response's items.
        TApplication.liveList.clear();
        for (LiveBean livebean : list)
        {
            // Status-3 items are left out here, and none of the checks below match status 3
            // either, so they have no effect at all.
            if (livebean.activityStatus != 3)
            {
                TApplication.liveList.add(livebean);
            }
            // The first status-1 item wins; clearing the flag makes every later status-1 item skip
            // this branch.
            if (activity.showLiveSection && livebean.activityStatus == 1)
            {
                activity.featuredLive = livebean;
                activity.showLiveSection = false;
            }
            if (activity.showTrailerSection && livebean.activityStatus == 2)
            {
                activity.upcomingLive = livebean;
                activity.showTrailerSection = false;
            }
            if (activity.showVodSection && livebean.activityStatus == 0)
            {
                activity.trailerLive = livebean;
                activity.showVodSection = false;
            }
            // The activity list is not cleared here, so it only grows until it holds four; for
            // example, six status-0 rows added to an empty list add the first four.
            if (livebean.activityStatus == 0 && activity.liveList.size() < 4)
            {
                activity.liveList.add(livebean);
            }
        }

        // Each section that was found appends its own segment, so the text can hold up to three
        // segments in this fixed order.
        String s = "";
        if (!activity.showLiveSection)
        {
            s = (new StringBuilder()).append("当前正在直播中的活动:").append(activity.featuredLive.activityName).append("  ").toString();
        }
        if (!activity.showTrailerSection)
        {
            s = (new StringBuilder()).append(s).append("当前正在直播中的活动:").append(activity.upcomingLive.activityName).append("  ").toString();
        }
        if (!activity.showVodSection)
        {
            s = (new StringBuilder()).append(s).append("即将进行的直播:").append(activity.trailerLive.activityName).append("  直播开始时间: ").append(StringUtils.formatDateTime(activity.trailerLive.startTime)).append("  ").toString();
        }
        // All three flags are still true only when no item with status 0, 1 or 2 arrived, and then
        // only the fallback text is shown.
        if (activity.showLiveSection && activity.showTrailerSection && activity.showVodSection)
        {
            s = (new StringBuilder()).append(s).append("暂无活动直播,敬请期待!").toString();
        }
        activity.mentionText.setText(s);
        activity.liveAdapter.notifyDataSetChanged();
    }

    MainLiveListCallback(MainLiveActivity mainliveactivity)
    {
        activity = mainliveactivity;
    }
}
