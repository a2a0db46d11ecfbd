/*
 * Toggles a forum row's nested list on tap and uses the section bean's hasChildren flag as the
 * expanded state. True shows the container with an up arrow; false hides it with a down arrow.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.bean.BbsForumBean;

class ForumExpandToggleListener implements View.OnClickListener
{
	final ForumExpandableAdapter owner;
	final BbsForumBean section;
	final ForumExpandableAdapter.ChildViewHolder holder;

	ForumExpandToggleListener(ForumExpandableAdapter owner, BbsForumBean section, ForumExpandableAdapter.ChildViewHolder holder)
	{
		this.owner = owner;
		this.section = section;
		this.holder = holder;
	}

	public void onClick(View view)
	{
		// The state is written back to the bean rather than kept in this listener, so getChildView
		// shows the same state when the row is rebuilt or recycled.
		if(section.isHasChildren()){
			section.setHasChildren(false);
			holder.subListContainer.setVisibility(View.GONE);
			holder.arrowView.setImageResource(R.drawable.arrow_down);
		}else {
			section.setHasChildren(true);
			holder.subListContainer.setVisibility(View.VISIBLE);
			holder.arrowView.setImageResource(R.drawable.arrow_up);
		}
	}
}
