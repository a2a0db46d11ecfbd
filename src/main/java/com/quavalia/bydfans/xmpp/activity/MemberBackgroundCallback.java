/*
 * Shows the loaded background bitmap on the member info screen; when loading gave null, it sets
 * the default background drawable instead.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.BitmapCallback;

/**
 * 获取背景图片
 */
class MemberBackgroundCallback implements BitmapCallback {

    final MemberInfoActivity activity;

    MemberBackgroundCallback(MemberInfoActivity memberInfoActivity) {
        this.activity = memberInfoActivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            this.activity.infoBgImage.setImageBitmap(bitmap);
        } else {
            // The fallback goes through setBackgroundResource, not setImageBitmap, so any image
            // already set on the view stays drawn over it.
            this.activity.infoBgImage.setBackgroundResource(R.drawable.dixun_member_info_bg);
        }
    }
}
