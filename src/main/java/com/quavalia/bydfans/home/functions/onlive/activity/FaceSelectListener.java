/*
 * Inserts a tapped face from the picker into the OnLiveActivity message via appendEmoji.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.view.FaceViewPager;

class FaceSelectListener
    implements FaceViewPager.FaceClickCallback
{
    final OnLiveActivity activity;

    @Override
    public void onFaceClick(FaceBean facebean)
    {
        activity.appendEmoji(facebean);
    }

    FaceSelectListener(OnLiveActivity onliveactivity)
    {
        activity = onliveactivity;
    }
}
