/*
 * Feeds a grid of comment photos from a list of path strings, where the entry "add" becomes an
 * add-photo tile instead of a photo. Each row is built from scratch in getView. Photo tiles get a
 * remove button and an image from the loader, which may return a bitmap at once and otherwise
 * reports later through a listener that holds the row's holder.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;

import java.util.ArrayList;

public class CommentPhotoAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, so the owner and this adapter share one list.
     */
    ArrayList<String> photoPaths;
    private final ImageLoader imageLoader;

    class ViewHolder {
        ImageView photoView, cancelView;

        private ViewHolder() {
        }
    }

    public CommentPhotoAdapter(Context context, ArrayList<String> photoUrls) {
        this.context = context;
        this.photoPaths = photoUrls;
        // One loader is built per adapter and shared by all rows, with the default picture
        // drawable passed to the factory.
        imageLoader = ImageLoaderFactory.create(1, R.drawable.image_default_picture);
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public Object getItem(int index) {
        return index;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed view is not reused, so each call
        // makes a fresh holder.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_serve_comment_adapter, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.photoView = (ImageView) contentView.findViewById(R.id.img_comment_photos);
        viewHolder.cancelView = (ImageView) contentView.findViewById(R.id.img_comment_cancel);
        contentView.setTag(viewHolder);

        String photoPath = photoPaths.get(index);
        viewHolder.photoView.setTag(photoPaths.get(index));
        // The literal "add" marks the add-photo tile: it has no remove button, shows a fixed
        // prompt image and gets its own click listener in place of the remove handler.
        if ("add".equals(photoPath)) {
            viewHolder.cancelView.setVisibility(View.GONE);
            viewHolder.photoView.setImageResource(R.drawable.dicar_qa_interlocution_askbox_input_imgae);
            viewHolder.photoView.setOnClickListener(new PhotoAddClickListener(this));
        } else {
            viewHolder.cancelView.setVisibility(View.VISIBLE);
            // The loader gets the row index and path. A non-null return is shown now, while a null
            // leaves the view as inflated until the listener for this holder is called.
            Bitmap photoBitmap = imageLoader.loadImage(context, index, photoPath,
                    new PhotoImageLoadListener(this, viewHolder));
            if (photoBitmap != null) {
                viewHolder.photoView.setImageBitmap(photoBitmap);
            }
            // The remove listener captures the index at bind time, so it refers to the list
            // position this row had when drawn.
            viewHolder.cancelView.setOnClickListener(new PhotoRemoveClickListener(this, index));
        }
        return contentView;
    }
}
