/*
 * Opens the clicked expert's member profile when a user is signed in, passing the expert uid under
 * "c_user_no". Signed-out users see the login-expired dialog with the need-login message instead.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.model.ExpertBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

class ExpertAvatarClickListener implements View.OnClickListener {
    final DiCarExpertAdapter parent;
    final ExpertBean expert;

    ExpertAvatarClickListener(final DiCarExpertAdapter diCarExpertAdapter, ExpertBean expertBean) {
        parent = diCarExpertAdapter;
        expert = expertBean;
    }

    @Override
    public void onClick(final View view) {
        if (UserSession.isLoggedIn()) {
            final Bundle bundle = new Bundle();
            bundle.putString("c_user_no",
                    expert.getUid());
            // The static sourceType is set to 3 before the activity starts, so it is already in
            // place when the profile screen opens.
            MemberInfoActivity.sourceType = 3;
            ActivityNavigator.startActivity(parent.expertContext, MemberInfoActivity.class,
                    bundle);
        } else {
            DialogUtils.showLoginExpiredDialog(parent.context,
                    parent.expertContext.getString(R.string.dicar_need_login));
        }
    }
}
