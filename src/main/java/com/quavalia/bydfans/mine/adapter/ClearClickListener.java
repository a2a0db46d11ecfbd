/*
 * Closes QaListAdapter's expanded row without deleting anything. It clears expanded, cancels any
 * running scale and translate animations, and hides the two animation views and the delete view,
 * each only when the adapter holds one. ConfirmDeleteListener does the same reset before it
 * deletes.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.util.AnimationHelper;

class ClearClickListener implements View.OnClickListener {

	final QaListAdapter adapter;

	ClearClickListener(QaListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.expanded = false;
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
	}
}
