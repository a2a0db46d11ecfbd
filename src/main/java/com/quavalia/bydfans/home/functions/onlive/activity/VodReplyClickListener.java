/*
 * Opens the reply editor for the current recorded video, passing its video id and request code 36
 * so that the result comes back to VODLiveActivity.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.NewsSendReplyActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class VodReplyClickListener implements View.OnClickListener
{
    final VODLiveActivity activity;

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        // A static field, so the mode is set before the editor starts; the bundle carries only the
        // video id.
        NewsSendReplyActivity.replyMode = 7;
        bundle.putString(activity.getString(R.string.intent_dicar_type), activity.vodBean.getVideo_id());
        ActivityNavigator.startActivityForResult(activity, NewsSendReplyActivity.class, bundle, 36);
    }

    VodReplyClickListener(VODLiveActivity vodliveactivity)
    {
        activity = vodliveactivity;
    }
}
