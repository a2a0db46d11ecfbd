/*
 * Handles index-letter lookups on the group list by showing the chosen letter in a text view. When
 * the adapter's position index contains that letter, the list scrolls so that the group appears at
 * the top.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.commentbase.callback.TextCallback;

class GroupSearchCallback implements TextCallback
{
	final ChoiceGroupActivity activity;
	GroupSearchCallback(final ChoiceGroupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(final String text)
	{
		activity.letterTextView.setVisibility(View.VISIBLE);
		activity.letterTextView.setText(text);
		if (activity.groupAdapter.getPositionIndex().containsKey(text))
		{
			activity.groupListView.setSelection(activity.groupAdapter.getPositionIndex().get(text));// 要显示在顶端的列表项的位置
		}
	}

	@Override
	public void onNoResult()
	{
		activity.letterTextView.setVisibility(View.GONE);
	}
}
