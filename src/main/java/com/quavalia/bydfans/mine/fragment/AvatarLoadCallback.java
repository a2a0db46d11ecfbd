/*
 * Receives the result of the avatar load started by MineFragment.loadUserAvatar and puts it into
 * the fragment's round head image, falling back to the bundled default portrait when the bitmap is
 * null.
 */
package com.quavalia.bydfans.mine.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.BitmapCallback;

/**
 * 头像加载
 */
class AvatarLoadCallback implements BitmapCallback {
    final MineFragment mineFragment;

    AvatarLoadCallback(MineFragment fm) {
        mineFragment = fm;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            mineFragment.headImage.setImageBitmap(bitmap);// 显示头像
        } else {
            mineFragment.headImage.setImageBitmap(
                    BitmapFactory.decodeResource(mineFragment.getResources(),
                            R.drawable.image_default_portrait));// 显示默认头像
        }
    }
}
