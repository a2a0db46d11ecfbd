/*
 * Sends the user's three ratings and trimmed comment for the answer held in qaBean, reading every
 * value from the activity's views when the request runs. On success, it broadcasts the rated
 * answer's ids and swaps the form for the finished layout; on failure, it shows the server's
 * message.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class DicarQAExpertCommentSubmitRequest extends RequestTask {
	final DicarQAExpertCommentSubmitListener owner;

	DicarQAExpertCommentSubmitRequest(DicarQAExpertCommentSubmitListener owner, Context context, String initialMessage, boolean blocking) {
		super(context, initialMessage, blocking);
		this.owner = owner;
	}

	@Override
	public ResponseBean sendRequest() {
		BydForumApi informationApi = new BydForumApi();
		// Ratings are sent as float text, so a bar at 4 goes as "4.0".
		return informationApi.appraiseExpert(owner.activity.qaBean.getId(),
				owner.activity.qaBean.getAuthorid(), owner.activity.qaBean.getQid(),
				owner.activity.expertLevelBar.getRating() + "", owner.activity.answerSpeedBar.getRating() + "",
				owner.activity.attitudeBar.getRating() + "", owner.activity.commentEdit.getText().toString().trim());
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		// Receivers of this action get the answer id and qaId of the rated answer.
		Intent intent = new Intent("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.get.answers");
		intent.putExtra(owner.activity.getString(R.string.intent_key_content), owner.activity.qaBean.getId());
		intent.putExtra(owner.activity.getString(R.string.intent_key_id), owner.activity.qaId);
		owner.activity.sendBroadcast(intent);
		// The finished layout replaces the scroll view only after the broadcast has been sent.
		owner.activity.finishQaLayout.setVisibility(View.VISIBLE);
		owner.activity.scrollView.setVisibility(View.GONE);
	}

	@Override
	public void onFail(ResponseBean responseBean) {
		ToastUtils.showToast(owner.activity, responseBean.getInfo());
	}
}
