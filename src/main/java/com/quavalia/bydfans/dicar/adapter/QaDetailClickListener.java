/*
 * Opens the detail screen for one question when its reply area is tapped. It passes the whole bean
 * as a Serializable under the shared data key and tags the launch "question_ask". Without a
 * logged-in user it shows the login-expired dialog with a reply prompt instead.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.UserSession;

class QaDetailClickListener implements View.OnClickListener {
	final DiCarQABean qaBean;

	QaDetailClickListener(DiCarQaAdapter adapter, DiCarQABean qaBean) {
		this.adapter = adapter;
		this.qaBean = qaBean;
	}

	final DiCarQaAdapter adapter;

	@Override
	public void onClick(View v) {
		if (UserSession.isLoggedIn()) {
			Bundle data = new Bundle();
			data.putSerializable(adapter.context2.getString(R.string.intent_key_data), qaBean);
			ActivityNavigator.startActivityTagged(adapter.context2, DiCarQADetailActivity.class, data, "question_ask");
		} else {
			DialogUtils.showLoginExpiredDialog(adapter.context2, adapter.context2.getString(R.string.dicar_qa_answerd_login_mention3));
		}
	}
}
