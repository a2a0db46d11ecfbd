/*
 * Submits a comment through KnowledgeService.addAnimationComment using the id, content and user id
 * fixed at construction rather than the activity's views. Success finishes NewsSendReplyActivity
 * with RESULT_OK and the enter animations. Failure sets its initialized flag to true and shows the
 * server's info text.
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.KnowledgeService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CommentSubmitTask extends RequestTask {
	CommentSubmitTask(NewsSendReplyActivity context, Context mContext,
			String warningMsg, boolean needJudgeLogin, String str_commentId,
			String str_content, String str_userId) {
		super(mContext, warningMsg, needJudgeLogin);
		activity = context;
		commentId = str_commentId;
		content = str_content;
		// The constructor's str_userId is stored as targetId and passed as the call's third
		// argument.
		targetId = str_userId;
	}

	public ResponseBean sendRequest() {
		return new KnowledgeService().addAnimationComment(commentId, content,
				targetId);
	}

	public void onSuccess(ResponseBean response) {
		ToastUtils.showToast(activity, "评论成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
	}

	public void onFail(ResponseBean response) {
		activity.initialized = true;
		ToastUtils.showToast(activity, response.getInfo());
	}

	private final NewsSendReplyActivity activity;
	private final String commentId;
	private final String content;
	private final String targetId;
}
