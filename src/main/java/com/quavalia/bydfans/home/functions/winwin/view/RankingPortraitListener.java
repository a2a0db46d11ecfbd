/*
 * Puts a loaded portrait on the ranking view's userIcon, which is always the target, unlike a
 * callback bound to an ImageView passed in. A null bitmap gives the default portrait, decoded and
 * rounded again on each null result.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.BitmapCallback;
import com.quavalia.bydfans.util.BitmapUtils;

class RankingPortraitListener
    implements BitmapCallback
{

    final FunctionWinwinRankingView view;

    RankingPortraitListener(FunctionWinwinRankingView functionwinwinrankingview)
    {
        super();
        view = functionwinwinrankingview;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap)
    {
        if(bitmap != null)
            view.userIcon.setImageBitmap(bitmap);
        else
            view.userIcon.setImageBitmap(BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(view.getResources(), R.drawable.image_default_portrait)));
    }
}
