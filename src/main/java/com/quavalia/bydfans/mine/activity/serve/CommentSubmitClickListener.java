/*
 * Each click calls submitComment straight away. Unlike the complaint and suggestion handlers, no
 * checkInput call gates it here.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

/**
 * 提交评价
 *
 */
class CommentSubmitClickListener implements View.OnClickListener {
   final MineServeCommentActivity activity;
    
    CommentSubmitClickListener(MineServeCommentActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void onClick(View v) {
		activity.submitComment();
	}
}
