/*
 * Opens NewsDetailActivity for one news bean. It marks the bean as type 1, sets the static
 * ShareView.styleMode to 1 and passes the bean as a Serializable under "homeNewsBean". The bean is
 * changed in place, so the list's own item also reads type 1 afterwards.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

class NewsItemClickListener implements View.OnClickListener
{
	final NewsListAdapter owner;
	final HomeNewsBean bean;

	NewsItemClickListener(NewsListAdapter owner, HomeNewsBean bean)
	{
		this.owner = owner;
		this.bean = bean;
	}

	public void onClick(View view)
	{
		Bundle bundle = new Bundle();
		bean.setType(1);
		ShareView.styleMode = 1;
		bundle.putSerializable("homeNewsBean", bean);
		ActivityNavigator.startActivity(owner.context, NewsDetailActivity.class, bundle);
	}
}
