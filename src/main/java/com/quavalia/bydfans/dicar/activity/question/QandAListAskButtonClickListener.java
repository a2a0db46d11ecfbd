/*
 * Ask button on the Q&A list that opens the ask-question screen. Login is checked through
 * UserSession on each tap. A logged-out user gets the login-expired dialog with the Q&A login
 * prompt string and stays on the list.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.UserSession;

/**
 * 提问按钮点击：已登录则进入提问页，否则提示登录。
 */
class QandAListAskButtonClickListener implements View.OnClickListener {
    final QandAListActivity activity;

    QandAListAskButtonClickListener(QandAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UserSession.isLoggedIn()) {
            ActivityNavigator.startActivity(activity, DiCarQAToAskActivity.class);
        } else {
            DialogUtils.showLoginExpiredDialog(activity, activity.getString(R.string.dicar_qa_answerd_login_mention3));
        }
    }
}
