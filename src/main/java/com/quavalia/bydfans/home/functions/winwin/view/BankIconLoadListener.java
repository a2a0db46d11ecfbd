/*
 * Receives the result of the bank-icon load started by BankIconCallback and puts it on that
 * callback's view.bankIcon, falling back to the default small icon when the bitmap is null.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;

class BankIconLoadListener
    implements ImageLoader.ImageLoadListener
{

    final BankIconCallback callback;

    BankIconLoadListener(BankIconCallback bankiconcallback)
    {
        super();
        callback = bankiconcallback;
    }

    @Override
    public void imageLoaded(int i, Bitmap bitmap, String s)
    {
        if(bitmap != null)
            callback.view.bankIcon.setImageBitmap(bitmap);
        else
            callback.view.bankIcon.setImageResource(R.drawable.function_voilation_car_icon_default_small);
    }
}
