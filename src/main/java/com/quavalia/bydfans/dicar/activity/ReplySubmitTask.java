/*
 * Posts an activity comment, or a reply to one, through ActivityService using boardId, topicId,
 * the trimmed message and the location text. Success finishes NewsSendReplyActivity with RESULT_OK
 * and shows no toast. Failure sets initialized to true and shows the server message.
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ReplySubmitTask extends RequestTask {
	ReplySubmitTask(NewsSendReplyActivity context, Context mContext,
			String warningMsg, boolean needJudgeLogin) {
		super(mContext, warningMsg, needJudgeLogin);
		activity = context;
	}

	public ResponseBean sendRequest() {
		ResponseBean result = null;
		// A non-empty parentId makes this a reply to that comment. A null or empty parentId posts
		// a top-level comment on the topic instead.
		if (!TextUtils.isEmpty(activity.parentId)) {
			result = new ActivityService().insertActivityReplyComment(
					activity.boardId, activity.topicId, activity.parentId,
					activity.messageEdit.getText().toString().trim(), activity.locationText.getText().toString());
		} else {
			result = new ActivityService()
					.insertActivityComment(activity.boardId, activity.topicId,
							activity.messageEdit.getText().toString().trim(), activity.locationText.getText().toString());
		}
		return result;
	}

	public void onSuccess(ResponseBean response) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
	}

	public void onFail(ResponseBean response) {
		activity.initialized = true;
		ToastUtils.showToast(activity, response.getInfo());
	}

	private final NewsSendReplyActivity activity;
}
