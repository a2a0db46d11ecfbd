/*
 * Routes the preview screen's two buttons: cancel closes the activity without confirming, and
 * enter calls the activity's confirm step. Clicks from any other view id are ignored.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.R;

/**
 * 图片预览activity点击事件处理
 */
class ImagePreviewClickListener implements View.OnClickListener {

    final ImagePreviewActivity activity;

    ImagePreviewClickListener(ImagePreviewActivity imagePreviewActivity) {
        this.activity = imagePreviewActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                this.activity.finish();
                break;
            case R.id.btn_enter:
                this.activity.onConfirm();
                break;
            default:
                break;
        }
    }
}
