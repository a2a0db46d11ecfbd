package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.util.AnimationHelper;

/**
 * Confirms deletion. It resets the expanded item exactly as ClearClickListener does, then starts
 * the task for this post with its holder.
 */
class ConfirmDeleteListener implements View.OnClickListener {

	final QaListAdapter fragment;

	final DiCarQABean post;

	final ViewHolder holder;

	ConfirmDeleteListener(QaListAdapter fragment, DiCarQABean post,
                               ViewHolder holder) {
		this.fragment = fragment;
		this.post = post;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		this.fragment.expanded = false;
		if (this.fragment.scaleAnim != null) {
			AnimationHelper.cancelScale(this.fragment.scaleAnim);
		}
		if (this.fragment.translateAnim != null) {
			AnimationHelper.cancelTranslate(this.fragment.translateAnim);
		}
		if (this.fragment.secondAnimView != null) {
			this.fragment.secondAnimView.setVisibility(View.GONE);
		}
		if (this.fragment.animView != null) {
			this.fragment.animView.setVisibility(View.GONE);
		}
		if (this.fragment.deleteView != null) {
			this.fragment.deleteView.setVisibility(View.GONE);
		}
		// The reset runs first, so the expanded state is cleared before the task starts. The
		// numeric id becomes a string by concatenation.
		this.fragment.startLoadTask(post.getId() + "", holder);
	}
}
