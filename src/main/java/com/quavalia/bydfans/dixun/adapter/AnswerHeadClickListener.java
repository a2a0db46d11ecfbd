/*
 * Opens the member profile screen for the user who posted a question-answer row when that row's
 * avatar is tapped, passing the poster's fuid as a string under the dixun-number intent key.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

class AnswerHeadClickListener implements View.OnClickListener {
    final QuestionAnswerAdapter adapter;
    final DiCarQABean question;

    AnswerHeadClickListener(QuestionAnswerAdapter adapter, DiCarQABean question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(adapter.context.getString(R.string.intent_key_dixun_num),
                question.getFuid() + "");
        // This is a static field, not a bundle extra, so it has to be set before the launch below.
        MemberInfoActivity.sourceType = 3;
        ActivityNavigator.startActivity(adapter.context, MemberInfoActivity.class, bundle);
    }
}
