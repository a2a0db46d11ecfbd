/*
 * Loads the rating a user already gave an expert for a question and fills the comment form with
 * it. The ids and content are fixed at construction and passed to queryMyAppraise. On success, the
 * first returned entry sets the three rating bars and the comment text; on failure, the bars are
 * set to zero.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;

import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.ExpertBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class DicarQAExpertCommentLoadRequest extends RequestTask {
	final DicarQAExpertCommentActivity activity;
	final String expertId;
	final String questionId;
	final String userId;
	final String content;

	DicarQAExpertCommentLoadRequest(DicarQAExpertCommentActivity activity, Context context, String initialMessage, boolean blocking, String expertId, String questionId, String userId, String content) {
		super(context, initialMessage, blocking);
		this.activity = activity;
		this.expertId = expertId;
		this.questionId = questionId;
		this.userId = userId;
		this.content = content;
	}

	@Override
	public ResponseBean sendRequest() {
		BydForumApi informationApi = new BydForumApi();
		return informationApi.queryMyAppraise(expertId, questionId, userId, content);
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		ArrayList<ExpertBean> list = ((ListBean<ExpertBean>) responseBean.getObject()).getModelList();
		// A null or empty list leaves the form as it was.
		if (list != null && list.size() > 0) {
			// Specialty, reply and service arrive as strings and are parsed to integers, so "4"
			// gives a rating of 4.
			activity.expertLevelBar.setRating(Integer.valueOf(list.get(0).getSpecialty()));
			activity.answerSpeedBar.setRating(Integer.valueOf(list.get(0).getReply()));
			activity.attitudeBar.setRating(Integer.valueOf(list.get(0).getService()));
			activity.commentEdit.setText(list.get(0).getMsg());
		}
	}

	@Override
	public void onFail(ResponseBean responseBean) {
		// The stored rating could not be loaded, so show no stars rather than the defaults.
		activity.expertLevelBar.setRating(0);
		activity.answerSpeedBar.setRating(0);
		activity.attitudeBar.setRating(0);
	}
}
