/*
 * Click handler that opens NewsSendReplyActivity to reply to the current live activity. It passes
 * the activityId under the intent_dicar_type key and waits for a result.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.NewsSendReplyActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class ReplyClickListener implements View.OnClickListener {
    final LiveShowInfoActivity activity;

    ReplyClickListener(LiveShowInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // replyMode is static on NewsSendReplyActivity and is set to 6 before the start call.
        NewsSendReplyActivity.replyMode = 6;
        bundle.putString(activity.getString(R.string.intent_dicar_type), activity.liveBean.activityId);
        // Request code 36 is the code that comes back to this activity with the reply screen's
        // result.
        ActivityNavigator.startActivityForResult(activity, NewsSendReplyActivity.class, bundle, 36);
    }
}
