package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.dicar.model.AnswerBean;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.UserSession;

/**
 * Like button. Signed-in users go on to praiseAnswer with the answer. Others see the login-expired
 * dialog with a like-specific message.
 */
class PraiseClickListener implements View.OnClickListener {
    final DicarQaDetailAdapter adapter;

    final AnswerBean question;

    PraiseClickListener(final DicarQaDetailAdapter dicarqadetailadapter,
            final AnswerBean answerbean) {
        adapter = dicarqadetailadapter;

        question = answerbean;
    }

    @Override
    public void onClick(final View view) {
        if (UserSession.isLoggedIn()) {
            adapter.praiseAnswer(question);
            return;
        }
        DialogUtils.showLoginExpiredDialog(adapter.context4, "您需要登录之后才能进行点赞");
    }
}
