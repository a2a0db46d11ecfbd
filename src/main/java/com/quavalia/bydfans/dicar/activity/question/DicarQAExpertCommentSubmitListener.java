/*
 * On click, submits the expert rating in the background with a blocking loading message, but only
 * when the activity's checkRatings passes.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.task.ParallelTaskExecutor;

class DicarQAExpertCommentSubmitListener implements View.OnClickListener {
	final DicarQAExpertCommentActivity activity;

	DicarQAExpertCommentSubmitListener(DicarQAExpertCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.checkRatings()) {
			ParallelTaskExecutor.execute(new DicarQAExpertCommentSubmitRequest(this, activity, "加载中...", true));
		}
	}
}
