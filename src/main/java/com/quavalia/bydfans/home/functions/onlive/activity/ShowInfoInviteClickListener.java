/*
 * Builds an invitation to the live room and opens contact selection to send it. The invite is a
 * HomeNewsBean placed in the static TApplication.homeNews, and
 * SelectContactsToOtherActivity.sourceType is set to 7; both are set before the launch with
 * request code 46, whose result comes back to the activity.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.SelectContactsToOtherActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class ShowInfoInviteClickListener implements View.OnClickListener {
    final LiveShowInfoActivity activity;

    ShowInfoInviteClickListener(LiveShowInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HomeNewsBean newsBean = new HomeNewsBean();
        newsBean.setTitle("直播间邀请:" + activity.liveBean.activityName);
        newsBean.setImageUrl(activity.liveBean.coverImgUrl);
        // The description gets a "|" prefix; e.g. description "Tonight" is stored as "|Tonight".
        newsBean.setDescription("|" + activity.liveBean.description);
        newsBean.setId(activity.liveBean.activityId);
        TApplication.homeNews = newsBean;
        SelectContactsToOtherActivity.sourceType = 7;
        ActivityNavigator.startActivityForResult(activity, SelectContactsToOtherActivity.class, 46);
    }
}
