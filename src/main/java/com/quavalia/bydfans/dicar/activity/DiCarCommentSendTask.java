/*
 * Publishes a forum post from NewsSendReplyActivity: sendRequest assembles BBCode from the message
 * text and the selected pictures and sends it with forumId, replyId and location through
 * ForumApi.newForumPost. On success the response JSON is parsed into a ForumLocationBean, which
 * goes back to the caller inside the result intent. On failure the activity stays open with its
 * initialized flag set.
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.ForumLocationBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DiCarCommentSendTask extends RequestTask {
	DiCarCommentSendTask(NewsSendReplyActivity context, Context mContext,
			String warningMsg, boolean needJudgeLogin) {
		super(mContext, warningMsg, needJudgeLogin);
		activity = context;
	}

	@Override
	public ResponseBean sendRequest() {
		// filterPictures is applied to the adapter's items before the text is built and the item
		// count is read.
		activity.filterPictures(activity.picAdapter.getItems());
		StringBuffer textAndPictureCode = new StringBuffer();
		String content = activity.messageEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(content)) {
			// Non-blank text becomes, for example, [p]hello[/p]. Blank text adds nothing, which
			// leaves only the picture BBCode.
			textAndPictureCode.append("[p]").append(content).append("[/p]");
		}
		if (activity.picAdapter.getItems().size() != 0) {
			textAndPictureCode.append(activity.picAdapter.toBbcode());
		}
		ForumApi api = new ForumApi();
		return api.newForumPost(activity.forumId,
				textAndPictureCode.toString(), activity.replyId,
				activity.locationText.getText().toString());
	}

	@Override
	public void onSuccess(ResponseBean response) {
		try {
			ForumLocationBean locationBean = new ForumLocationBean();
			// The response object must be a JSON string; a parse error skips the toast and the
			// result intent.
			locationBean.fromJson(new JSONObject((String) response.getObject()));
			ToastUtils.showToast(activity,
					activity.getString(R.string.dicar_add_commnent_success));
			Intent intent = new Intent(
					"com.quavalia.bydfans.dicar.view.DiCarMessageView.sendreply.success.data");
			intent.putExtra(activity.getString(R.string.forum_replay),
					locationBean);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.exit_enter,
					R.anim.exit_exit);
		} catch (JSONException e) {
			// On malformed JSON the activity still closes, but no result is set here.
			e.printStackTrace();
			activity.finish();
			activity.overridePendingTransition(R.anim.exit_enter,
					R.anim.exit_exit);
		}
	}

	@Override
	public void onFail(ResponseBean response) {
		activity.initialized = true;
		ToastUtils.showToast(activity, response.getInfo());
	}

	private final NewsSendReplyActivity activity;
}
