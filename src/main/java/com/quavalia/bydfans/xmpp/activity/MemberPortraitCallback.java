/*
 * Shows the loaded portrait on the member info screen. When loading gave null, it decodes the
 * default portrait resource and rounds it with BitmapUtils, so the fallback also takes the rounded
 * shape.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.BitmapCallback;
import com.quavalia.bydfans.util.BitmapUtils;

/**
 * 获取用户头像回调
 */
class MemberPortraitCallback implements BitmapCallback {

    final MemberInfoActivity activity;

    MemberPortraitCallback(MemberInfoActivity memberInfoActivity) {
        this.activity = memberInfoActivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            this.activity.portraitImage.setImageBitmap(bitmap);
        } else {
            this.activity.portraitImage.setImageBitmap(BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.image_default_portrait)));
        }
    }
}
