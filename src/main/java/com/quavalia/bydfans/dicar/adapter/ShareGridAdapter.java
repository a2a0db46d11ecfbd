/*
 * Fills a share grid from two parallel arrays: cell i shows iconResIds[i] as its icon background
 * and names[i] as its label.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;

public class ShareGridAdapter extends BaseAdapter {
    private Context context;
    private int[] iconResIds;
    private String[] names;

    public ShareGridAdapter(Context context, int[] iconResIds,String[] names) {
        this.context = context;
        this.iconResIds = iconResIds;
        this.names = names;
    }

    public int getCount() {
        // The count comes from the icon array alone, so names must be at least as long. A shorter
        // names array throws ArrayIndexOutOfBoundsException for the extra cells.
        return this.iconResIds.length;
    }

    public Object getItem(int position) {
        // Returns the name at the position, while every id is 0.
        return this.names[position];
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ShareItemHolder holder;
        if (view == null) {
            holder = new ShareItemHolder();
            view = View.inflate(this.context, R.layout.item_share_view_gridview, null);
            holder.iconView = ((ImageView) view.findViewById(R.id.img_share_icon));
            holder.nameView = ((TextView) view.findViewById(R.id.txt_share_name));

            view.setTag(holder);
        } else {
            holder = (ShareItemHolder) view.getTag();
        }
        // Set on every call because a recycled cell still shows the previous icon. The icon is
        // applied as the background, not as the image source.
        holder.iconView.setBackgroundResource(this.iconResIds[position]);
        holder.nameView.setText(this.names[position]);

        return view;
    }

    private class ShareItemHolder {
        ImageView iconView;
        TextView nameView;
    }
}
