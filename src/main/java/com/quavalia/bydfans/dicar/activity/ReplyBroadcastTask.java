/*
 * Follows the same pattern as the other reply tasks on NewsSendReplyActivity: sendRequest builds
 * BBCode from the current text and pictures, success finishes the activity, and failure leaves it
 * open with initialized set to true. Besides the result intent, the location bean also reaches any
 * receiver registered for the action, so listeners outside the calling screen learn of the new
 * reply.
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.ForumLocationBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a quote reply for forumId, replyId and parentId, then broadcasts the parsed location under
 * the sendreply.success.data action and hands it back with the result.
 */
class ReplyBroadcastTask extends RequestTask {
	ReplyBroadcastTask(NewsSendReplyActivity context, Context mContext,
			String warningMsg, boolean needJudgeLogin) {
		super(mContext, warningMsg, needJudgeLogin);
		activity = context;
	}

	public ResponseBean sendRequest() {
		// filterPictures is applied to the adapter items before their count and BBCode are read.
		activity.filterPictures(activity.picAdapter.getItems());
		StringBuffer textAndPictureCode = new StringBuffer();
		String message = activity.messageEdit.getText().toString().trim();
		// Blank text is left out; the text "hi" becomes [p]hi[/p], followed by any picture BBCode.
		if (!TextUtils.isEmpty(message)) {
			textAndPictureCode.append("[p]").append(message).append("[/p]");
		}
		if (activity.picAdapter.getItems().size() != 0) {
			textAndPictureCode.append(activity.picAdapter.toBbcode());
		}
		BydForumApi api = new BydForumApi();
		return api.createQuotePost(activity.forumId,
				activity.replyId, activity.parentId,
				textAndPictureCode.toString(), activity.locationText.getText().toString());
	}

	public void onSuccess(ResponseBean response) {
		try {
			ForumLocationBean locationBean = new ForumLocationBean();
			// The response object must be a JSON string; a JSONException skips the toast,
			// broadcast and result, and only closes the activity.
			locationBean.fromJson(new JSONObject((String) response.getObject()));
			ToastUtils.showToast(activity,
					activity.getString(R.string.dicar_add_commnent_for_success));
			Intent intent = new Intent(
					"com.quavalia.bydfans.dicar.view.DiCarMessageView.sendreply.success.data");
			intent.putExtra(activity.getString(R.string.forum_replay),
					locationBean);
			// The same intent is broadcast and then set as the result, so both paths carry the
			// bean under the forum_replay key.
			activity.sendBroadcast(intent);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.exit_enter,
					R.anim.exit_exit);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.finish();
			activity.overridePendingTransition(R.anim.exit_enter,
					R.anim.exit_exit);
		}
	}

	public void onFail(ResponseBean response) {
		activity.initialized = true;
		ToastUtils.showToast(activity, response.getInfo());
	}

	private final NewsSendReplyActivity activity;
}
