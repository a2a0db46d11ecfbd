/*
 * Handles the forum list's favourite button by toggling the favourite state through the activity's
 * collect or uncollect request, or by sending a signed-out user to the login and registration
 * screen instead.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.UserSession;

class CollectClickListener implements View.OnClickListener {
    
    final BBSListActivity activity;
    
    CollectClickListener(BBSListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Signed-out users send no request at all.
        if (UserSession.isLoggedIn()) {
            // The collected flag decides which of the two requests runs.
            if (activity.collected) {
                activity.uncollectForum();
            } else {
                activity.collectForum();
            }
        } else {
            // 跳转到登录注册页面
            ActivityNavigator.startActivity(activity, LoginOrRegistActivity.class);
        }
    }
}
