/*
 * Fetches a picture captcha for the password recovery screen. sendRequest asks UserCheckApi for a
 * check code and an image value. onSuccess stores both on the activity and starts loading the
 * image. onFail shows a retry toast and the placeholder. The image arrives either at once from
 * loadImage or later through PasswordCaptchaCallback, and both write to pictureImage.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;
import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.UserCheckApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ImageLoader.ImageLoadListener;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.HashMap;

class PasswordCaptchaTask extends RequestTask {

    final GetBackPasswordActivity activity;

    PasswordCaptchaTask(GetBackPasswordActivity activity, Context context, String content, boolean cancelable) {
        super(context, content, cancelable);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        UserCheckApi userCheckApi = new UserCheckApi();
        return userCheckApi.getCheckCodeImg();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The response object is cast unchecked to a string map. "checkCode" goes into
        // expectedCode and "checkCodeImg" into expectedPhone; the field names are used as they
        // stand.
        HashMap<String, String> map = (HashMap<String, String>) responseBean.getObject();
        activity.expectedCode = map.get("checkCode");
        activity.expectedPhone = map.get("checkCodeImg");

        ImageLoadListener imageLoadListener = new PasswordCaptchaCallback(this);
        // expectedPhone is passed both as the key and, through StringUtils.getAvatarUrl, as the
        // image address. A non-null return is shown right away; otherwise the callback sets the
        // view when loading finishes.
        Bitmap pictureCodeBitmap = ImageLoaderFactory.create(
                1,
                R.drawable.function_voilation_car_icon_default_small)
                .loadImage(
                        activity,
                        1,
                        activity.expectedPhone,
                        StringUtils.getAvatarUrl(activity.expectedPhone),
                        imageLoadListener);
        if (pictureCodeBitmap != null) {
            activity.pictureImage.setImageBitmap(pictureCodeBitmap);
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // Failure clears any previous captcha by showing the placeholder, so the user is not left
        // looking at an outdated code.
        ToastUtils.showToast(activity, activity.getString(R.string.please_retry_send_checkcode));
        activity.pictureImage.setImageResource(R.drawable.function_voilation_car_icon_default_small);
    }
}
