/*
 * Shows people search results, one row per SecureProfileBean, with an avatar, a name line and a
 * second text line, and opens the member profile when a row is tapped. setData replaces the rows
 * with a shallow copy of the caller's list and refreshes the list; the row count follows that
 * copy's size. Each avatar view is tagged with its image URL so that PeopleAvatarCallback can
 * ignore bitmaps meant for a row that has since been recycled.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.widget.RoundImage;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;

import java.util.ArrayList;

public class PeopleSearchAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private String keyword;
    private ArrayList<SecureProfileBean> items = new ArrayList<SecureProfileBean>();
    Context context;

    public PeopleSearchAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoaderFactory.create(5,
                R.drawable.dixun_public);
    }

    @Override
    public int getCount() {
        // The count comes from the copied list, so it always matches what getView can index.
        return items.size();
    }

    /**
     * 设置数据并刷新列表
     */
    public void setData(ArrayList<SecureProfileBean> data, String key) {
        // clone gives a shallow copy: later changes to the caller's list do not change the rows,
        // though the bean objects themselves are shared.
        items = (ArrayList<SecureProfileBean>) data.clone();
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
        PeopleViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dixun_search_content_listview, null);
            holder = new PeopleViewHolder();
            holder.avatarView = (RoundImage) convertView.findViewById(R.id.img_icon);
            holder.contentText = (TextView) convertView.findViewById(R.id.txt_search_content);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_search_name);
            convertView.setTag(holder);
        } else {
            holder = (PeopleViewHolder) convertView.getTag();
        }

        final SecureProfileBean item = items.get(position);
        holder.contentText.setVisibility(View.VISIBLE);
        // The avatar URL is read from getPosition(). The same string becomes the view tag and the
        // value the callback checks against.
        String imgUrl = item.getPosition();
        holder.avatarView.setTag(imgUrl);
        Bitmap bitmap = imageLoader.loadImage(context, position, imgUrl,
                new PeopleAvatarCallback(this, imgUrl, holder));
        if (bitmap != null) {
            holder.avatarView.setImageBitmap(bitmap);
        }
        // getCompany() fills the name line and getIdCard() fills the second line.
        holder.nameText.setText(item.getCompany());
        holder.contentText.setText(item.getIdCard());
        // Each bind sets a fresh listener, so a recycled row opens the profile it currently shows.
        convertView.setOnClickListener(new PeopleClickListener(this, item));
        return convertView;
    }

    class PeopleViewHolder {
        RoundImage avatarView;
        TextView nameText;
        TextView contentText;

        private PeopleViewHolder() {}
    }
}
