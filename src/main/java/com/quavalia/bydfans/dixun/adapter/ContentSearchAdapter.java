/*
 * Shows message search results, each with an avatar, the sender's note name or username, and the
 * message text. setData stores a copy of the results along with a row count chosen by the caller,
 * then refreshes the list. getView binds rows from that copy and requests avatars. It tags each
 * avatar view with its portrait URL so that ContentAvatarCallback can discard results for rows
 * that have been recycled.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.widget.RoundImage;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

public class ContentSearchAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private ArrayList<ChatShowBean> items = new ArrayList<ChatShowBean>();
    private String keyword;
    /**
     * Row count set by setData and kept separate from items.size(); it stays 0 until the first
     * setData call.
     */
    private int count = 0;

    private Context context;

    public ContentSearchAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoaderFactory.create(5,
                R.drawable.dixun_public);
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * 设置数据并刷新列表
     *
     * @param data
     * @param num  显示的条数
     * @param key
     */
    public void setData(ArrayList<ChatShowBean> data, int num, String key) {
        // num must not exceed data.size(), because getView calls items.get(position) for every
        // position below it. A smaller num shows only the first num results.
        count = num;
        // clone makes a shallow copy, so later adds or removes on the caller's list do not reach
        // the adapter.
        items = (ArrayList<ChatShowBean>) data.clone();
        keyword = key;
        this.notifyDataSetChanged();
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
        ContentViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dixun_search_content_listview, null);
            holder = new ContentViewHolder();
            holder.avatarView = (RoundImage) convertView.findViewById(R.id.img_icon);
            holder.contentText = (TextView) convertView.findViewById(R.id.txt_search_content);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_search_name);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        final ChatShowBean item = items.get(position);
        holder.contentText.setVisibility(View.VISIBLE);
        // Tagging before loadImage means the tag already marks this item by the time the callback
        // runs.
        holder.avatarView.setTag(item.getPortrait());
        Bitmap bitmap = imageLoader.loadImage(context, position, item.getPortrait(), new ContentAvatarCallback(this,
                item, holder));
        if (bitmap != null) {
            holder.avatarView.setImageBitmap(bitmap);
        }
        // Falls back to the username when the note name is empty or null.
        if (!TextUtils.isEmpty(item.getNoteName())) {
            holder.nameText.setText(item.getNoteName());
        } else {
            holder.nameText.setText(item.getUsername());
        }

        holder.contentText.setText(item.getMessage());
        return convertView;
    }

    class ContentViewHolder {
        RoundImage avatarView;
        TextView nameText;
        TextView contentText;

        private ContentViewHolder() {}
    }
}
