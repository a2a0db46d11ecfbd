/*
 * Shows a loaded avatar bitmap in the chat-settings activity's icon view, or a default drawable
 * when loading produced no bitmap.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;

class ChatSettingImageCallback implements ImageLoader.ImageLoadListener
{
	final ChatSettingActivity activity;
	ChatSettingImageCallback(final ChatSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void imageLoaded(final int position, final Bitmap b, final String entry)
	{
		// A null bitmap takes the else branch, so the view shows an image after every callback.
		if (b != null)
		{
			activity.iconView.setImageBitmap(b);
		}
		else
		{
			activity.iconView.setImageResource(R.drawable.function_voilation_car_icon_default_small);
		}
	}
}
