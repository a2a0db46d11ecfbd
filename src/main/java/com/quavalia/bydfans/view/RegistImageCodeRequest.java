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
        HashMap hashmap = (HashMap) responsebean.getObject();
        registView.imageCheckCode = (String) hashmap.get("checkCode");
        registView.imageCheckCodeUrl = (String) hashmap.get("checkCodeImg");
        Bitmap bitmap = ImageLoaderFactory.create(1, R.drawable.function_voilation_car_icon_default_small).loadImage(registView.activity, 1, registView.imageCheckCodeUrl, StringUtils.getAvatarUrl(registView.imageCheckCodeUrl), new RegistImageLoadListener(this));
        if (bitmap != null)
            registView.imageCheckCodeView.setImageBitmap(bitmap);
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        ToastUtils.showToast((Context) registView.activity, (Object) registView.activity.getString(R.string.please_retry_send_checkcode));
        registView.imageCheckCodeView.setImageResource(R.drawable.function_voilation_car_icon_default_small);
    }
}
