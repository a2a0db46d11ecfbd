package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.util.AnimationHelper;

/**
 * Closes the expanded item without deleting anything. It cancels running animations and hides the
 * animation and delete views, any of which may be null.
 */
class ClearClickListener implements View.OnClickListener {

	final QaListAdapter fragment;

	ClearClickListener(QaListAdapter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.expanded = false;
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
	}
}
