/*
 * Supplies the cells of a grid of home-screen functions. Each cell shows an icon, set as a
 * background resource, and a title, both picked by position from two parallel arrays. Titles come
 * from a string array resource by default and set the cell count; setIcons and setTitles replace
 * either array.
 */
package com.quavalia.bydfans.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;

public class FunctionGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Indexed by the same position as titles, so it needs at least as many entries as titles has;
     * it holds eight by default.
     */
    private int[] icons = new int[]{R.drawable.tab_home_function1, R.drawable.tab_home_function2, R.drawable.tab_home_function3, R.drawable.icon_dealer_function_car, R.drawable.tab_home_function5, R.drawable.tab_home_function6, R.drawable.tab_home_function7, R.drawable.tab_home_function8};
    private String[] titles;

    public FunctionGridAdapter(Context context) {
        this.context = context;
        this.titles = context.getResources().getStringArray(R.array.function_items);
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Cells carry no item object: callers get null here and the id 0 from getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call and, for a recycled view, replaced by the tagged
        // one; the views are looked up again below either way.
        FunctionGridAdapter.FunctionViewHolder holder = new FunctionGridAdapter.FunctionViewHolder();
        if(convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_home_function, (ViewGroup)null);
            convertView.setTag(holder);
        } else {
            holder = (FunctionGridAdapter.FunctionViewHolder)convertView.getTag();
        }

        holder.iconView = (ImageView)convertView.findViewById(R.id.img_fun_icon);
        holder.titleView = (TextView)convertView.findViewById(R.id.txt_fun_disc);
        holder.iconView.setBackgroundResource(this.icons[position]);
        holder.titleView.setText(this.titles[position]);
        return convertView;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    private class FunctionViewHolder {
        ImageView iconView;
        TextView titleView;

        private FunctionViewHolder() {
        }
    }
}
