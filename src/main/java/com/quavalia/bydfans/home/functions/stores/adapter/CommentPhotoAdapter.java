/*
 * Feeds a comment's photo URLs to its grid, one ImageView cell per URL, loading each image through
 * an ImageLoader built once per adapter with a placeholder drawable. CommentListAdapter keeps one
 * instance per row and calls setPhotos when that row is reused for another comment.
 */
package com.quavalia.bydfans.home.functions.stores.adapter;

import android.content.Context;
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

    private Context context;

    /**
     * Indexed by position and sized by getCount, so it must not be null.
     */
    private ArrayList<String> photos;

    private ImageLoader imageLoader;

    public CommentPhotoAdapter(Context context, ArrayList<String> photos)
    {
        this.context = context;
        this.photos = photos;
        this.imageLoader = ImageLoaderFactory.create(5, R.drawable.dicar_forum_slid_car_bg, 0, 0);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public String getPhoto(int position){
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if(null == convertView)
        {
            holder = new PhotoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stores_photo, null);
            holder.photoView = (ImageView)convertView.findViewById(R.id.img_commnet);
            convertView.setTag(holder);
        }
        else
        {
            holder = (PhotoViewHolder)convertView.getTag();
        }

        // displayImage is called on every bind, recycled cells included, with the URL at this
        // position.
        String url = photos.get(position);
        imageLoader.displayImage(holder.photoView, url);

        return convertView;
    }

    public void setPhotos(ArrayList<String> photos)
    {
        // Notifying after the swap makes the grid redraw with the new count and URLs.
        this.photos = photos;
        notifyDataSetChanged();
    }

    private class PhotoViewHolder
    {
        ImageView photoView;
    }
}
