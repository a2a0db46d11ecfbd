/*
 * Shows contact search results with an avatar and the note name, reusing the content search row
 * layout. setData takes a shallow copy of the contacts plus a separate row count. getView binds
 * rows from that copy and tags each avatar view with its portrait URL, which DixunAvatarCallback
 * checks before applying a late bitmap.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.widget.RoundImage;

import java.util.ArrayList;

public class DixunSearchAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private ArrayList<ContactBean> items = new ArrayList<ContactBean>();
    private String keyword;
    private int count = 0;
    private Context context;

    public DixunSearchAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoaderFactory.create(5,
                R.drawable.dixun_public);
    }

    /**
     * num must not be larger than data.size(), since getView indexes items with every position
     * below count. The clone keeps the caller's later edits to the list out of the adapter.
     */
    public void setData(ArrayList<ContactBean> data, int num, String key) {
        items = (ArrayList<ContactBean>) data.clone();
        count = num;
        keyword = key;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Stays 0 until setData is called, so the list starts empty.
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DixunViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dixun_search_content_listview, null);
            holder = new DixunViewHolder();
            holder.avatarView = (RoundImage) convertView.findViewById(R.id.img_icon);
            holder.contentText = (TextView) convertView.findViewById(R.id.txt_search_content);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_search_name);
            convertView.setTag(holder);
        } else {
            holder = (DixunViewHolder) convertView.getTag();
        }
        final ContactBean item = items.get(position);
        // Tagged before the load so the callback can tell whether this view still shows this
        // contact.
        holder.avatarView.setTag(item.getPortrait());
        Bitmap bitmap = imageLoader.loadImage(context, position, item.getPortrait(),
                new DixunAvatarCallback(this, item, holder));
        if (bitmap != null) {
            holder.avatarView.setImageBitmap(bitmap);
        }
        // The name line shows the note name alone.
        holder.nameText.setText(item.getNoteName());

        return convertView;
    }

    class DixunViewHolder {
        RoundImage avatarView;
        TextView nameText;
        TextView contentText;

        private DixunViewHolder() {}
    }
}
