/*
 * Shows an array of drawable resource ids as ImageViews, one per position. getView builds a new
 * ImageView on every call instead of reusing convertView. getItem returns null, and the item id is
 * the resource id itself.
 */
package com.quavalia.bydfans.commentbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageResourceAdapter extends BaseAdapter {

    private final Context context;
    private final int[] resIds;
    /**
     * Holds only the view that getView created most recently.
     */
    private ImageView imageView;

    public ImageResourceAdapter(Context context, int[] resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    @Override
    public int getCount() {
        return resIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // For example, position 2 returns resIds[2] as its id, so the ids are resource values
        // rather than positions.
        return resIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        imageView = new ImageView(context);
        imageView.setImageResource(resIds[position]);

        return imageView;
    }
}
