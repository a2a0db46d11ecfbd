/*
 * Opens the question detail screen tagged "question_ask", with the whole question serialized under
 * the intent_key_data key. A user who is not logged in gets a login-expired dialog instead.
 * setStatus binds one instance to each row, and it holds that row's question.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.dicar.model.DiCarQABean;

class QuestionReplyClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final DiCarQABean question;

    QuestionReplyClickListener(QuestionListAdapter adapter, DiCarQABean question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        if (UserSession.isLoggedIn()) {
            Bundle data = new Bundle();
            data.putSerializable(adapter.context.getString(R.string.intent_key_data), this.question);
            ActivityNavigator.startActivityTagged(adapter.context, DiCarQADetailActivity.class, data, "question_ask");
        } else {
            DialogUtils.showLoginExpiredDialog(adapter.context
                    , adapter.context.getString(R.string.dicar_qa_answerd_login_mention3));
        }

    }
}
