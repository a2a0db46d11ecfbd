/*
 * Opens a fixed forum section through the adapter's openForum on tap; getChildView attaches it to
 * rows that have no nested sections.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.mine.bean.BbsForumBean;

class ForumSectionClickListener implements View.OnClickListener
{
	final ForumExpandableAdapter owner;
	final BbsForumBean section;

	ForumSectionClickListener(ForumExpandableAdapter owner, BbsForumBean section)
	{
		this.owner = owner;
		this.section = section;
	}

	public void onClick(View view)
	{
		owner.openForum(section);
	}
}
