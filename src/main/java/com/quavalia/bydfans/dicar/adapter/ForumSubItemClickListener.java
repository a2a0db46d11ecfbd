/*
 * Opens the tapped entry of a row's nested list. It indexes the same list given to that list's
 * adapter and passes the entry to openForum. Each element must be a BbsForumBean, or the cast
 * throws.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.mine.bean.BbsForumBean;

import java.util.ArrayList;

class ForumSubItemClickListener implements AdapterView.OnItemClickListener
{
	final ForumExpandableAdapter owner;
	final ArrayList list;

	ForumSubItemClickListener(ForumExpandableAdapter owner, ArrayList list)
	{
		this.owner = owner;
		this.list = list;
	}

	public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
	{
		owner.openForum((BbsForumBean)list
				.get(position));
	}
}
