/*
 * Loads one page of related news for the video on VODLiveActivity and appends it to the activity's
 * list. The page number comes from activity.newsPage, and the response's flag decides whether the
 * "more" button stays visible. This task does not change newsPage, so loading the next page means
 * raising that field before the task runs.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class CommentLoadTask extends RequestTask
{
    final VODLiveActivity activity;

    @Override
    public void onFail(ResponseBean responsebean)
    {
        ToastUtils.showToast(activity, responsebean.getInfo());
    }

    @Override
    public void onSuccess(ResponseBean responsebean)
    {
        // The news entries come back in the response object, while the flag used for paging comes
        // back in the data bean.
        ArrayList arraylist = (ArrayList) responsebean.getObject();
        MineDefaultValueBean minedefaultvaluebean = (MineDefaultValueBean) responsebean.getData();
        try
        {
            int i = Integer.parseInt(minedefaultvaluebean.getFlag());
            // As an example, a flag of "3" with newsPage 3 hides the "more" text, and so does a
            // flag of "0". A flag of "2" with newsPage 1 leaves it visible.
            if (i == activity.newsPage || i == 0)
            {
                activity.moreNewsText.setVisibility(View.GONE);
            }
        }
        catch (NumberFormatException numberformatexception)
        {
            // When the flag is not a number, the "more" text keeps its current visibility and the
            // new items are still appended.
            numberformatexception.printStackTrace();
        }
        activity.newsItems.addAll(arraylist);
        activity.newsAdapter.notifyDataSetChanged();
        // The news section is hidden only when the list is still empty after this page has been
        // added.
        if (activity.newsItems.size() == 0)
        {
            ((LinearLayout) activity.findViewById(R.id.ll_news)).setVisibility(View.GONE);
        }
    }

    @Override
    public ResponseBean sendRequest()
    {
        // The page is sent as a string, so newsPage 2 becomes "2".
        return (new LiveApiClient()).queryRelevantNews(activity.liveBean.getVideo_id(), "2", (new StringBuilder()).append("").append(activity.newsPage).toString());
    }

    CommentLoadTask(VODLiveActivity vodliveactivity)
    {
        super();
        activity = vodliveactivity;
    }
}
