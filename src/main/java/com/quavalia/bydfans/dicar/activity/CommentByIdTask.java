/*
 * Posts the message text as a comment on the activity's subjectId through LiveApiClient, tagged
 * with the source type given at construction, and on success finishes NewsSendReplyActivity with
 * RESULT_OK.
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CommentByIdTask extends RequestTask {
	CommentByIdTask(NewsSendReplyActivity context, int i) {
		activity = context;
		sourceType = i;
	}

	public ResponseBean sendRequest() {
		LiveApiClient client = new LiveApiClient();
		// The int source type is sent as its decimal string, so 2 becomes "2".
		return client.addComment(activity.subjectId, "" + sourceType,
				activity.messageEdit.getText().toString());
	}

	public void onSuccess(ResponseBean response) {
		ToastUtils.showToast(activity, "评论成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
	}

	public void onFail(ResponseBean response) {
	}

	private final NewsSendReplyActivity activity;
	private final int sourceType;
}
