/*
 * Receives an avatar load result for one AddContactAdapter row and draws it, rounded, into the
 * holder captured at request time, falling back to the image_default_portrait drawable when the
 * bitmap is null. It then calls notifyDataSetChanged, which redraws the whole list.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.BitmapUtils;
import com.quavalia.bydfans.util.ImageLoader;

class AddContactImageCallback implements ImageLoader.ImageLoadListener {
    final AddContactAdapter adapter;

    final AddContactAdapter.ViewHolder holder;

    AddContactImageCallback(AddContactAdapter adapter, AddContactAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void imageLoaded(int position, Bitmap bitmap, String url) {
        if (bitmap != null) {
            this.holder.avatarView.setImageBitmap(BitmapUtils.toRoundBitmap(bitmap));
        } else {
            bitmap = BitmapFactory.decodeResource(this.adapter.context.getResources(), R.drawable.image_default_portrait);
            this.holder.avatarView.setImageBitmap(BitmapUtils.toRoundBitmap(bitmap));
        }
        adapter.notifyDataSetChanged();
    }
}
