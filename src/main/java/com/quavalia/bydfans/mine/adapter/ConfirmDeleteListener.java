/*
 * Confirms deletion of one question row in QaListAdapter. It first resets the adapter's expanded
 * flag, animations and overlay views the same way ClearClickListener does, then starts the
 * adapter's load task for this post.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.util.AnimationHelper;

class ConfirmDeleteListener implements View.OnClickListener {

	final QaListAdapter adapter;

	final DiCarQABean post;

	final ViewHolder holder;

	ConfirmDeleteListener(QaListAdapter adapter, DiCarQABean post,
                               ViewHolder holder) {
		this.adapter = adapter;
		this.post = post;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		this.adapter.expanded = false;
		if (this.adapter.scaleAnim != null) {
			AnimationHelper.cancelScale(this.adapter.scaleAnim);
		}
		if (this.adapter.translateAnim != null) {
			AnimationHelper.cancelTranslate(this.adapter.translateAnim);
		}
		if (this.adapter.secondAnimView != null) {
			this.adapter.secondAnimView.setVisibility(View.GONE);
		}
		if (this.adapter.animView != null) {
			this.adapter.animView.setVisibility(View.GONE);
		}
		if (this.adapter.deleteView != null) {
			this.adapter.deleteView.setVisibility(View.GONE);
		}
		// The id becomes a string by concatenation, for example id 42 becomes "42", and the row's
		// holder is passed along with it.
		this.adapter.startLoadTask(post.getId() + "", holder);
	}
}
