/*
 * Fetches a registration picture check code and displays it. sendRequest obtains a map from
 * UserCheckApi.getCheckCodeImg. onSuccess stores the expected code and the image path on
 * RegistView, then loads the image. onFail shows a toast and puts the default drawable in place.
 * The stored checkCode is the value RegistButtonClickListener compares typed codes against.
 */
package com.quavalia.bydfans.view;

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

class RegistImageCodeRequest extends RequestTask {

    final RegistView registView;

    RegistImageCodeRequest(RegistView registview, Context context, String message, boolean showDialog) {
        super(context, message, showDialog);
        registView = registview;
    }

    @Override
    public ResponseBean sendRequest() {
        UserCheckApi usercheckapi = new UserCheckApi();
        return usercheckapi.getCheckCodeImg();
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        // The response object must be a HashMap holding strings under "checkCode" and
        // "checkCodeImg", or the casts throw.
        HashMap hashmap = (HashMap) responsebean.getObject();
        registView.checkCode = (String) hashmap.get("checkCode");
        registView.imageCodeText = (String) hashmap.get("checkCodeImg");
        // A non-null bitmap returned by loadImage is shown at once; when null is returned, the
        // image is left for RegistImageLoadListener to set.
        Bitmap bitmap = ImageLoaderFactory.create(1, R.drawable.function_voilation_car_icon_default_small).loadImage(registView.context, 1, registView.imageCodeText, StringUtils.getAvatarUrl(registView.imageCodeText), new RegistImageLoadListener(this));
        if (bitmap != null)
            registView.checkCodeImage.setImageBitmap(bitmap);
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        ToastUtils.showToast(registView.context, registView.context.getString(R.string.please_retry_send_checkcode));
        registView.checkCodeImage.setImageResource(R.drawable.function_voilation_car_icon_default_small);
    }
}
