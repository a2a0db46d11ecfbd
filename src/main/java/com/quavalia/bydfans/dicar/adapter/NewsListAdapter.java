/*
 * Lists news items with a title, relative date, comment count and a thumbnail loaded in the
 * background. setItems replaces the data with a copy of the given list, appendItems adds to that
 * copy, and both refresh the list. Each thumbnail view is tagged with the bean's getDateText
 * value, which is also the load key, so NewsImageCallback can skip results for recycled rows.
 * Tapping a row opens the detail screen through NewsItemClickListener.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.TimeUtils;

import java.util.ArrayList;

/**
 * News list adapter
 */
public class NewsListAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount and getView work before setItems is called.
     */
    private ArrayList<HomeNewsBean> items = new ArrayList();
    Context context;
    private ImageLoader imageLoader;

    public NewsListAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoaderFactory.create(1, R.drawable.dicar_logo);
    }

    public void setItems(ArrayList<HomeNewsBean> list) {
        // clone makes a shallow copy, so later adds or removes on the caller's list don't reach
        // this adapter, but the beans themselves are shared.
        this.items = ((ArrayList<HomeNewsBean>) list.clone());
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<HomeNewsBean> list) {
        // Appends to the internal copy, never to the list that was passed to setItems.
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Rows expose no item and every id is 0; taps get the bean through NewsItemClickListener
     * instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convetView, ViewGroup parent) {
        NewsItemHolder holder;
        if (convetView == null) {
            holder = new NewsItemHolder();
            convetView = View.inflate(this.context, R.layout.item_dicar_message_listview, null);
            holder.thumbnail = ((ImageView) convetView.findViewById(R.id.img_mes_title));
            holder.titleView = ((TextView) convetView.findViewById(R.id.txt_title));
            holder.countView = ((TextView) convetView.findViewById(R.id.txt_mes_count));
            holder.dateView = ((TextView) convetView.findViewById(R.id.txt_mes_date));
            convetView.setTag(holder);
        }else {
            holder = (NewsItemHolder) convetView.getTag();
        }

        if(items != null) {
            final HomeNewsBean bean = this.items.get(position);
            holder.titleView.setText(bean.getTitle());
            // The dateline is multiplied by 1000 before formatting; for example, 60 becomes 60000.
            holder.dateView.setText(TimeUtils.formatRelativeTime(bean.getDateline() * 1000L));
            // Prefixing "" makes a String, because TextView.setText(int) would treat the number as
            // a resource id.
            holder.countView.setText("" + bean.getCommentNum());
            holder.thumbnail.setTag(bean.getDateText());

            Bitmap bm = imageLoader.loadImage(context, position, bean.getDateText(), new NewsImageCallback(this,bean,holder));
            if (bm != null)
                holder.thumbnail.setImageBitmap(bm);
            else {
                // The logo placeholder also clears a bitmap left by a recycled row until the
                // callback runs.
                holder.thumbnail.setImageResource(R.drawable.logo);
            }
            convetView.setOnClickListener(new NewsItemClickListener(this,bean));
        }

        return convetView;
    }

    class NewsItemHolder {
        ImageView thumbnail;
        TextView titleView;
        TextView countView;
        TextView dateView;

        private NewsItemHolder() {
        }
    }
}
