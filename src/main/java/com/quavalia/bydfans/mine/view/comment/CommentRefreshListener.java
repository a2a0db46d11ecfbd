/*
 * Sends a pull-down on the comment list to CommentView.loadComments; pull-up does nothing, because
 * the comment list loads only page 1.
 */
package com.quavalia.bydfans.mine.view.comment;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final CommentView commentView;

	CommentRefreshListener(CommentView commentView) {
		this.commentView = commentView;
	}

	@Override
	public void onPullToDownRefresh() {
		commentView.loadComments();
	}

	@Override
	public void onPullToUpRefresh() {
	}
}
