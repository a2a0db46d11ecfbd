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
	public void showSuggestion(final String text)
	{
		activity.letterTextView.setVisibility(View.VISIBLE);
		activity.letterTextView.setText(text);
		if (activity.adapter.getAlphaIndex().containsKey(text))
		{
			activity.groupListView.setSelection((Integer) activity.adapter.getAlphaIndex().get(text));// 要显示在顶端的列表项的位置
		}
	}

	@Override
	public void hideSuggestion()
	{
		activity.letterTextView.setVisibility(View.GONE);
	}
}
