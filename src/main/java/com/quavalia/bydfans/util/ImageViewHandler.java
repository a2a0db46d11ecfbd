/*
 * Handler that puts the bitmap in msg.obj on the view only while the view's tag still equals the
 * tag given at construction, so a reused view ignores stale results.
 */
package com.quavalia.bydfans.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageViewHandler extends Handler {
	
	final ImageView imageView;
	final String tag;
	final GridImageLoader loader;
	
	ImageViewHandler(GridImageLoader in_loader, ImageView in_imageView, String in_tag) {
		loader = in_loader;
		imageView = in_imageView;
		tag = in_tag;
	}
	
	@Override
	public void handleMessage(Message msg) {
        if (imageView != null && imageView.getTag().equals(tag))
        	imageView.setImageBitmap((Bitmap) msg.obj);
    }
}
