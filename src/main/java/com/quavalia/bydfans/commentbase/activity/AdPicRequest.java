/*
 * Fetches the loading-screen ad through InformationApi on a background request task. On success it
 * saves the ad's image URL in the user-info preferences, asks the owning LoadingActivity to load
 * that bitmap, and attaches a click listener when the ad also carries a link. The skipAd flag
 * given at construction suppresses all of this, and a failure only shows the server's message as a
 * toast.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.model.BannerBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * Loading ad request — fetches ad image URL from API.
 */
class AdPicRequest extends RequestTask {

    final LoadingActivity activity;
    final boolean skipAd;

    AdPicRequest(LoadingActivity activity, boolean skipAd) {
        this.activity = activity;
        this.skipAd = skipAd;
    }

    @Override
    public ResponseBean sendRequest() {
        return new InformationApi().getLoadingAd("1");
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        final BannerBean bannerBean = (BannerBean) responseBean.getObject();
        // An empty or null image URL, or a true skipAd, leaves the preferences and the activity's
        // image untouched.
        if (!TextUtils.isEmpty(bannerBean.getImgUrl()) && !skipAd) {
            SharedPrefs.putStringPref(activity,
                    activity.getString(R.string.spkey_file_userinfo), 0,
                    activity.getString(R.string.spkey_value_ad_pic_path),
                    bannerBean.getImgUrl());
            activity.loadAdBitmap(bannerBean.getImgUrl());
            // The listener gets this task rather than the activity, and reaches the activity
            // through its activity field.
            if (bannerBean.getAdUrl() != null) {
                activity.adImage.setOnClickListener(new AdPicClickListener(this));
            }
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}
