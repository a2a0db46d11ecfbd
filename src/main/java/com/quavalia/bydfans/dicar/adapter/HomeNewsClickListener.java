/*
 * Builds a HomeNewsBean from the ForumListAdapter item at a fixed position and opens
 * NewsDetailActivity with it under the "homeNewsBean" key, marked as type 2. Fields are copied
 * across under different names; for example, getPictureUrl becomes the date text and getSubtitle
 * the type name.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

class HomeNewsClickListener implements View.OnClickListener
{
	final ForumListAdapter owner;
	final int position;

	HomeNewsClickListener(ForumListAdapter owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View view)
	{
		HomeNewsBean bean = new HomeNewsBean();

		bean.setInfoDetailUrl(owner.items.get(this.position).getForumName());
		// The summary, replies and time strings must be numeric. Otherwise Integer.parseInt or
		// Long.parseLong throws NumberFormatException and the tap ends before any navigation.
		bean.setPosition(Integer.parseInt(owner.items.get(this.position).getSummary()));
		bean.setTitle(owner.items.get(this.position).getTitle());
		bean.setCommentNum(Integer.parseInt(owner.items.get(this.position).getReplies()));

		bean.setDateline(Long.parseLong(owner.items.get(this.position).getTime()));
		bean.setType(2);
		// styleMode is a static field, so this value stays in effect for later ShareView use until
		// other code changes it.
		ShareView.styleMode = 1;
		bean.setDateText(owner.items.get(this.position).getPictureUrl());
		bean.setTypeName(owner.items.get(this.position).getSubtitle());
		Bundle bundle = new Bundle();
		bundle.putSerializable("homeNewsBean", bean);
		ActivityNavigator.startActivity(owner.context, NewsDetailActivity.class, bundle);
	}
}
