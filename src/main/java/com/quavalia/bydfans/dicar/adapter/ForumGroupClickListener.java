/*
 * Opens a fixed forum section through the owning adapter's openForum on tap; getChildView attaches
 * it to the repeated header in an expanded row.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.mine.bean.BbsForumBean;

class ForumGroupClickListener implements View.OnClickListener
{
	final ForumExpandableAdapter owner;
	final BbsForumBean section;

	ForumGroupClickListener(ForumExpandableAdapter owner, BbsForumBean section)
	{
		this.owner = owner;
		this.section = section;
	}

	public void onClick(View view)
	{
		owner.openForum(section);
	}
}
