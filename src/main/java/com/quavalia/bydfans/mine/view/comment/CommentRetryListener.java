/*
 * Click handler for CommentView's retry view: it hides the retry view, then asks the comment list
 * to refresh so that loading runs again.
 */
package com.quavalia.bydfans.mine.view.comment;

import android.view.View;

class CommentRetryListener implements View.OnClickListener {
	final CommentView commentView;

	CommentRetryListener(CommentView commentView) {
		this.commentView = commentView;
	}

	@Override
	public void onClick(View v) {
		commentView.retryView.setVisibility(View.GONE);
		commentView.listView.refresh();
	}
}
