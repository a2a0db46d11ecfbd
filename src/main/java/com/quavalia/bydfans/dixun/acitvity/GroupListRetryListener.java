/*
 * Click handler on the failed-load empty view that hides the view and asks the activity to load
 * chat groups again.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

class GroupListRetryListener implements View.OnClickListener
{
	final GroupListRequest parent;
	GroupListRetryListener(final GroupListRequest parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(View v)
	{
		parent.activity.emptyView.setVisibility(View.GONE);
		parent.activity.loadChatGroups();
	}
}
