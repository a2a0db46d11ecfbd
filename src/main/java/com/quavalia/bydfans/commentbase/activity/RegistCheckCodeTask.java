/*
 * Fetches a picture verification code for registration. sendRequest asks the API for a code.
 * onSuccess stores the expected code text and the image path on the activity, then loads the
 * image. onFail shows a retry toast and the default image.
 */
package com.quavalia.bydfans.commentbase.activity;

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

class RegistCheckCodeTask extends RequestTask {

    final RegistActivity activity;

    RegistCheckCodeTask(RegistActivity act, Context context, String message, boolean loading) {
        super(context, message, loading);
        activity = act;
    }

    @Override
    public ResponseBean sendRequest() {
        return new UserCheckApi().getCheckCodeImg();
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // The response object must be a map holding "checkCode" and "checkCodeImg". Any other type
        // throws ClassCastException at this cast.
        HashMap<String, Object> map = (HashMap<String, Object>) response.getObject();

        activity.pictureCode = (String) map.get("checkCode");
        activity.hint = (String) map.get("checkCodeImg");
        Bitmap bitmap = ImageLoaderFactory.create(1,
                R.drawable.function_voilation_car_icon_default_small)
                .loadImage(activity, 1,
                activity.hint, StringUtils.getAvatarUrl(activity.hint), new RegistCaptchaImageListener(this));
        // loadImage may return a bitmap straight away. Otherwise, RegistCaptchaImageListener sets
        // the image when loading finishes, or sets the default drawable if it gets no bitmap.
        if (bitmap != null) {
            activity.pictureCodeImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(activity, activity.getString(R.string.please_retry_send_checkcode));
        activity.pictureCodeImage
                .setImageResource(R.drawable.function_voilation_car_icon_default_small);
    }
}
