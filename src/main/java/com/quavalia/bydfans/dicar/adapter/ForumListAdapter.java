/*
 * List adapter for forum post summaries. setItems replaces the backing list with a shallow copy
 * and addItems appends to it; both call notifyDataSetChanged so the list redraws. getView reuses
 * row views through a holder kept in the view tag. It fills in the title, the forum name in
 * brackets, the reply count and a relative time, then attaches a HomeNewsClickListener bound to
 * the row position.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.bean.BbsSimplePostBean;
import com.quavalia.bydfans.util.TimeUtils;

import java.util.ArrayList;

/**
 * 描述: 论坛帖子数据展示<br>
 */
public class ForumListAdapter extends BaseAdapter {

    ArrayList<BbsSimplePostBean> items = new ArrayList<BbsSimplePostBean>();
    Context context;

    public ForumListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<BbsSimplePostBean> items) {
        // clone() gives the adapter its own list, so later changes to the caller's list do not
        // affect what is shown. addItems, by contrast, copies the given elements into this list.
        this.items = (ArrayList<BbsSimplePostBean>) items.clone();
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<BbsSimplePostBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
        // A fresh holder is built on every call, but it is kept only when a new row is inflated.
        // On reuse it is replaced by the holder stored in the tag.
        ForumViewHolder holder = new ForumViewHolder();
        BbsSimplePostBean item = items.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dicar_forum_listview, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.showView = (TextView) convertView.findViewById(R.id.txt_show);
            holder.viewCountView = (TextView) convertView.findViewById(R.id.txt_view_count);
            holder.dateView = (TextView) convertView.findViewById(R.id.txt_date);
            holder.picView = (ImageView) convertView.findViewById(R.id.img_pic);
            convertView.setTag(holder);
        }
        else {
            holder = (ForumViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).getTitle());
        holder.showView.setText("[" + items.get(position).getFname() + "]");
        holder.viewCountView.setText(items.get(position).getReplies() + "回");
        // The time field is parsed as seconds and multiplied by 1000 to get milliseconds, e.g.
        // "1500000000" becomes 1500000000000. A non-numeric value makes Long.parseLong throw here.
        holder.dateView.setText(TimeUtils.formatRelativeTime(Long.parseLong(item.getTime()) * 1000L));
        // A new listener is set on every bind, so a recycled row clicks through to its current
        // position rather than the one it was inflated for.
        convertView.setOnClickListener(new HomeNewsClickListener(this, position));
        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    private class ForumViewHolder {
        TextView titleView, showView, viewCountView, dateView;
        ImageView picView;
    }

}
