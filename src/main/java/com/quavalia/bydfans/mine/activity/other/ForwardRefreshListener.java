/*
 * Pull-down calls deleteForward for page 1 with refresh on and no scroll. Pull-up asks for the
 * page after activity.page, but only once pageData exists, which ForwardLoadTask sets when a load
 * succeeds.
 */
package com.quavalia.bydfans.mine.activity.other;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class ForwardRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final MineForwardActivity activity;

    ForwardRefreshListener(MineForwardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullToDownRefresh()
    {
    	activity.deleteForward(1, true, false);
    }

    @Override
    public void onPullToUpRefresh()
    {
        if (activity.pageData != null)
        {
        	activity.deleteForward(activity.page + 1, true, true);
        }
    }
}
