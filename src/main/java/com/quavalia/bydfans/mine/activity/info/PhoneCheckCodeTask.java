/*
 * Fetches a check code image from UserCheckApi for the phone binding form. The code and image key
 * are stored on the activity as registCheckCode and verifyCode, and the image is shown in
 * phoneCheckImage. A bitmap that loadImage returns at once is set directly; otherwise
 * PhoneCheckCodeImageListener sets it later. On failure a retry hint is toasted and the default
 * drawable is shown.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;
import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.UserCheckApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.HashMap;

class PhoneCheckCodeTask extends RequestTask {
    final MineCompleteInfoActivity activity;

    @Override
    public ResponseBean sendRequest() {
        return (new UserCheckApi()).getCheckCodeImg();
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        // The response object is read as a map with checkCode and checkCodeImg keys. The image key
        // is both the loader key and, through StringUtils.getAvatarUrl, the URL.
        HashMap hashmap = (HashMap) responsebean.getObject();
        activity.registCheckCode = (String) hashmap.get("checkCode");
        activity.verifyCode = (String) hashmap.get("checkCodeImg");
        Bitmap bitmap = ImageLoaderFactory.create(1, R.drawable.function_voilation_car_icon_default_small).loadImage(activity, 1, activity.verifyCode, StringUtils.getAvatarUrl(activity.verifyCode), new PhoneCheckCodeImageListener(this));
        // A null return is not handled here, because the listener later sets either the image or
        // the default.
        if (bitmap != null) {
            activity.phoneCheckImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        ToastUtils.showToast(activity, activity.getString(R.string.please_retry_send_checkcode));
        activity.phoneCheckImage.setImageResource(R.drawable.function_voilation_car_icon_default_small);
    }

    PhoneCheckCodeTask(MineCompleteInfoActivity mineCompleteInfoActivity, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        activity = mineCompleteInfoActivity;
    }
}
