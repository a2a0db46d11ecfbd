/*
 * Toggles whether the forum page is collected when clicked. It reaches the forum page and the
 * title bar through the tab listener's activity field. A user who is not logged in is sent to the
 * login screen instead.
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.UserSession;

class CollectClickListener implements View.OnClickListener
{
    final TabCheckedListener activity;

    CollectClickListener(TabCheckedListener activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if(UserSession.isLoggedIn()){
            // The icon is picked from the flag as read before the call, so it shows the state the
            // toggle moves to.
            if(activity.activity.forumPage.collected){
                activity.activity.forumPage.uncollectForum();
                activity.activity.titleView.getTxt_right_img().setBackgroundResource(R.drawable.dicar_culm_collection);
            }else{
                activity.activity.forumPage.collectForum();
                activity.activity.titleView.getTxt_right_img().setBackgroundResource(R.drawable.dicar_culm_collection_already);
            }
        }else{
            // Without a session nothing is toggled and only the login screen opens.
            ActivityNavigator.startActivity(activity.activity, LoginOrRegistActivity.class);
        }
    }
}
