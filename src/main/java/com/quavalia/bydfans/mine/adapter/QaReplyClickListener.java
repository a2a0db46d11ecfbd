/*
 * Handles a tap on a row's reply area, which ignores the adapter's expanded flag. A logged-in user
 * gets DiCarQADetailActivity started through startActivityTagged with the bean serialized under
 * intent_key_data; anyone else sees the login-expired dialog with the answer-login prompt.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.UserSession;

class QaReplyClickListener implements View.OnClickListener {
    final QaListAdapter adapter;
    final DiCarQABean bean;

    QaReplyClickListener(QaListAdapter adapter, DiCarQABean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The login check uses UserSession, while bindStatus uses TApplication.userInfo to decide
        // whether the reply controls are shown.
        if (UserSession.isLoggedIn()) {
            Bundle param = new Bundle();
            param.putSerializable(adapter.context.getString(R.string.intent_key_data), bean);
            //intent携带bundle,值为问题,action为提问
            ActivityNavigator.startActivityTagged(adapter.context, DiCarQADetailActivity.class, param,
                    "question_ask");
        } else {
            //提示登陆
            DialogUtils.showLoginExpiredDialog(adapter.context,
                    adapter.context.getString(R.string.dicar_qa_answerd_login_mention3));
        }
    }
}
