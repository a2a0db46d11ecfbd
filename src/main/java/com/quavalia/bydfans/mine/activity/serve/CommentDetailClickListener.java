/*
 * Click handler that reloads the comment detail, passing the activity's orderId as it stands at
 * click time to loadDetail.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

class CommentDetailClickListener implements View.OnClickListener {
    final CommentDetailActivity activity;
	
    CommentDetailClickListener(CommentDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadDetail(activity.orderId);
	}
}
