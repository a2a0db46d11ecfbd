/*
 * Fetches a check code image from UserCheckApi and stores the code and image key on the activity
 * as loginCheckCode and secondCheckCode. It then shows the image in completeCheckImage. A bitmap
 * that loadImage returns at once is shown directly; otherwise LoginCheckCodeImageListener sets the
 * image when loading ends. On failure a retry hint is toasted and the default drawable is shown.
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

class LoginCheckCodeTask extends RequestTask {
    final MineCompleteInfoActivity activity;

    @Override
    public ResponseBean sendRequest() {
        return (new UserCheckApi()).getCheckCodeImg();
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        // The response object is read as a map with checkCode and checkCodeImg keys. The image key
        // serves as the loader's key and, through StringUtils.getAvatarUrl, as its URL.
        HashMap hashmap = (HashMap) responsebean.getObject();
        activity.loginCheckCode = (String) hashmap.get("checkCode");
        activity.secondCheckCode = (String) hashmap.get("checkCodeImg");
        Bitmap bitmap = ImageLoaderFactory.create(1, R.drawable.function_voilation_car_icon_default_small).loadImage(activity, 1, activity.secondCheckCode, StringUtils.getAvatarUrl(activity.secondCheckCode), new LoginCheckCodeImageListener(this));
        // Only a non-null return is shown here. The listener sets the image, or the default, when
        // it is called.
        if (bitmap != null) {
            activity.completeCheckImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        ToastUtils.showToast(activity, activity.getString(R.string.please_retry_send_checkcode));
        activity.completeCheckImage.setImageResource(R.drawable.function_voilation_car_icon_default_small);
    }

    LoginCheckCodeTask(MineCompleteInfoActivity mineCompleteInfoActivity, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        activity = mineCompleteInfoActivity;
    }
}
