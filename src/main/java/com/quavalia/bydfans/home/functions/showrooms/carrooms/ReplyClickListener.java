/*
 * Opens the post screen for this forum section when the user is logged in, and the login or
 * registration screen otherwise.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.dicar.activity.NewsSendReplyActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.UserSession;

class ReplyClickListener implements View.OnClickListener {
    final ForumView forumView;

    ReplyClickListener(ForumView forumView) {
        this.forumView = forumView;
    }

    @Override
    public void onClick(View view) {
        /* 跳转到回复*/
        if (UserSession.isLoggedIn()) {
			/* 初始化回帖模式 */
            NewsSendReplyActivity.replyMode = 3;

			/* 传递参数 */
            Bundle bundle = new Bundle();
            // The bundle carries type 2, the section fid and the view's title under
            // string-resource keys.
            bundle.putInt(forumView.context.getString(R.string.intent_dicar_type), 2);
            bundle.putString(forumView.context.getString(R.string.intent_dicar_fid),
                    forumView.fid);
            bundle.putString(
                    forumView.context.getString(R.string.intent_dicar_title), forumView.title);
            // The post screen is started for a result with request code 38.
            ActivityNavigator.startActivityForResult(forumView.context,
                    NewsSendReplyActivity.class, bundle,38);
        } else {
            ActivityNavigator.startActivity(forumView.context,
                    LoginOrRegistActivity.class);
        }
    }
}
