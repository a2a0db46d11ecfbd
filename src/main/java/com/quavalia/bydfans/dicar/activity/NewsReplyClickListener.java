/*
 * Opens the reply composer for the current forum when the user is signed in, and otherwise opens
 * the login and registration screen.
 */
package com.quavalia.bydfans.dicar.activity;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.UserSession;

class NewsReplyClickListener implements View.OnClickListener {
    
    final BBSListActivity activity;
    
    NewsReplyClickListener(BBSListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // 进行登陆之后回复，未登陆跳转到登陆注册页面
        if (UserSession.isLoggedIn()) {
            // The static mode 3 is set before launch, and the bundle carries type 2 plus the forum
            // id and name under keys taken from string resources.
            NewsSendReplyActivity.replyMode = 3;
            Bundle bundle = new Bundle();
            bundle.putInt(activity.getString(R.string.intent_dicar_type), 2);
            bundle.putString(activity.getString(R.string.intent_dicar_fid), activity.forumId);
            bundle.putString(activity.getString(R.string.intent_dicar_title), activity.forumName);
            // Request code 38 is what the activity's onActivityResult receives when the composer
            // returns.
            ActivityNavigator.startActivityForResult(activity, NewsSendReplyActivity.class, bundle, 38);
        } else {
            ActivityNavigator.startActivity(activity, LoginOrRegistActivity.class);
        }
    }
}
