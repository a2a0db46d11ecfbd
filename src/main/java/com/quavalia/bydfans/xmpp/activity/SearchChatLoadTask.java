/*
 * fetchResponse loads every stored one-to-one chat record for the activity's targetId and stores
 * the list on the activity as records. It copies the list into searchResults and reports success
 * only when at least one record came back. A failed response shows a search-failed toast, and a
 * successful one needs no further step here.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.ToastUtils;

class SearchChatLoadTask extends ResponseTask {

    final SearchChatRecordActivity activity;

    SearchChatLoadTask(SearchChatRecordActivity searchchatrecordactivity, Context context, String s, boolean flag)
    {
        super(context, s, flag);
        activity = searchchatrecordactivity;
    }

    @Override
    public void onResponseSuccess(DataResponse dataresponse)
    {
    }

    @Override
    public void onResponseFail(DataResponse dataresponse)
    {
        ToastUtils.showToast(activity, activity.getString(R.string.activity_chatrecord_search_fail));
    }

    @Override
    public DataResponse fetchResponse()
    {
        activity.records = (new ChatDataManager()).queryChatRecords(activity.targetId);
        // searchResults is cleared first, so running the load again does not append a second copy
        // of each record.
        activity.searchResults.clear();
        for (int i = 0; i < activity.records.size(); i++)
        {
            activity.searchResults.add(activity.records.get(i));
        }

        DataResponse dataresponse = new DataResponse();
        // An empty list counts as a failure, so onResponseFail shows the toast.
        if (activity.records == null || activity.records.size() == 0)
        {
            dataresponse.setSuccess(false);
        } else
        {
            dataresponse.setSuccess(true);
        }
        return dataresponse;
    }
}
