/*
 * Fills the ImageView given at construction with a portrait bitmap once it arrives. A null bitmap
 * is replaced by the default portrait, decoded with the host view's Resources and made round
 * through BitmapUtils.toRoundBitmap. That decode runs again on every null result.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.BitmapCallback;
import com.quavalia.bydfans.util.BitmapUtils;

class PortraitImageCallback
    implements BitmapCallback
{

    final ImageView imageView;
    final FunctionWinwinView view;

    PortraitImageCallback(FunctionWinwinView functionwinwinview, ImageView imageview)
    {
        super();
        view = functionwinwinview;
        imageView = imageview;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap)
    {
        if(bitmap != null)
            imageView.setImageBitmap(bitmap);
        else
            imageView.setImageBitmap(BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(view.getResources(), R.drawable.image_default_portrait)));
    }
}
