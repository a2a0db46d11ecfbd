/*
 * Opens the share popup for the current video with a title, an image and a link built from the
 * shared link settings.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.configs.TApplication;

class VodShareClickListener implements View.OnClickListener
{
    final VODLiveActivity activity;

    @Override
    public void onClick(View view)
    {
        // The title and image fall back to empty strings when liveBean is null or has no value for
        // them.
        String s = "";
        String s1 = "";
        if (activity.liveBean != null)
        {
            if (!TextUtils.isEmpty(activity.liveBean.getVideo_name()))
            {
                s = activity.liveBean.getVideo_name();
            }
            if (!TextUtils.isEmpty(activity.liveBean.getImg()))
            {
                s1 = activity.liveBean.getImg();
            }
        }
        // The link is the share prefix followed directly by the suffix, with no separator, and the
        // first argument is always empty.
        activity.showSharePopup("", (new StringBuilder()).append(TApplication.shareLink.getUrlPrefix()).append(TApplication.shareLink.getUrlSuffix()).toString(), s, s1);
    }

    VodShareClickListener(VODLiveActivity vodliveactivity)
    {
        activity = vodliveactivity;
    }
}
