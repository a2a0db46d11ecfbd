/*
 * Loads one page of forwarded 'tid' items, 20 per request, into MineForwardActivity's shared list,
 * adapter, list view, footer and empty-state view. The refresh flag decides whether existing items
 * are cleared first. activity.page changes to the requested page only after a successful load, so
 * a failed load leaves it unchanged. The page data's flag is read as the total page count, and its
 * label as the total item count.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.os.Message;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.BbsDetailBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class ForwardLoadTask extends RequestTask
{
    final MineForwardActivity activity;
    final int page;
    final boolean refresh;
    final boolean scrollToTop;

    ForwardLoadTask(MineForwardActivity activity, int page, boolean refresh, boolean scrollToTop)
    {
        this.activity = activity;
        this.page = page;
        this.refresh = refresh;
        this.scrollToTop = scrollToTop;
    }

    @Override
	public ResponseBean sendRequest()
    {
        return activity.request.findTranspondList("20", page, "tid");
    }

    @SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseBean response)
    {
    	ArrayList<BbsDetailBean> items = (ArrayList<BbsDetailBean>) response.getObject();
    	// With refresh off, items are appended to whatever the activity already holds.
    	if (refresh)
        {
            if (activity.items != null)
            {
            	activity.items.clear();
            }
            else
            {
            	activity.items = new ArrayList<BbsDetailBean>();
            }
        }
    	activity.items.addAll(items);
    	activity.adapter.notifyDataSetChanged();
        if (scrollToTop)
        {
            activity.listView.getRefreshableView().setSelection(0);
        }
        activity.pageData = (MineDefaultValueBean) response.getData();
    	activity.page = page;
    	if (activity.pageData != null)
    	{
    		int nums = Integer.parseInt(activity.pageData.getFlag());
    		// Marks the list as having no more pages once the current page equals the count; for
    		// example, page 3 with flag '3'.
    		activity.listView.setNoMore(activity.page == nums);
    	}
    	// Because && binds tighter than ||, the empty view shows when page 1 came back empty, or
    	// whenever no page data arrived.
    	if (activity.items.size() == 0 && activity.page == 1 || activity.pageData == null)
    	{
    		activity.listView.setClickable(false);
    		activity.defaultBgView.setContent(R.drawable.mine_forward_null, activity.getString(R.string.mine_forward_null));
			activity.defaultBgView.setVisibility(View.VISIBLE);
			activity.footView.setVisibility(View.GONE);
    	}
    	else
    	{
    		activity.listView.setClickable(true);
    		// An empty page past the first sends message 80 to the activity's handler with the
    		// previous page number; for example, an empty page 3 sends obj 2.
    		if (activity.items.size() == 0 && activity.page > 1)
        	{
        		Message message = new Message();
        		message.what = 80;
        		message.obj = activity.page - 1;
        		activity.handler.sendMessage(message);
        	}
    		else
    		{
    			activity.defaultBgView.setVisibility(View.GONE);
                activity.pageCount = Integer.parseInt(activity.pageData.getFlag());
                activity.footView.updatePage(activity.pageCount, activity.page);
                activity.footView.setMiddleText("共" + activity.pageData.getLabel() + "条");
    		}
    	}
    	activity.listView.onRefreshComplete();
    }

    @Override
	public void onFail(ResponseBean response)
    {
    	// Failure shows the empty view even if earlier pages are still in the list.
    	activity.defaultBgView.setContent(R.drawable.mine_forward_null, activity.getString(R.string.mine_forward_null));
		activity.defaultBgView.setVisibility(View.VISIBLE);
		activity.footView.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
        ToastUtils.showToast(activity, response.getInfo());
    }
}
