/*
 * Hides the face panel and the more grid when the pull-to-refresh list reports that its height
 * dropped by more than 150 dp.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

class ChatScrollListener
    implements PullToRefreshListView.ScrollChangedListener {

    final ChatActivity activity;

    ChatScrollListener(ChatActivity chatactivity)
    {
        activity = chatactivity;
    }

    @Override
    public void onScrollChanged(int w, int h, int oldw, int oldh)
    {
        // Once oldh - h exceeds 150 dp in pixels, the face panel and the more grid are hidden.
        if (oldh - h > ViewUtils.dp2px(activity, 150F))
        {
            // At a density of 2 the drop must be over about 300 px; any growth or smaller drop
            // leaves both panels as they are.
            if (activity.faceView.isShown())
            {
                activity.faceView.setVisibility(View.GONE);
            }
            if (activity.moreGrid.isShown())
            {
                activity.moreGrid.setVisibility(View.GONE);
            }
        }
    }
}
