/*
 * Feeds a list of collected news items, each row a SlideLayoutView whose front opens the item and
 * whose slid-out back holds a delete button. getView binds each row and hands its work to small
 * listener classes. ItemOpenListener opens the detail screen, UncollectClickListener handles
 * delete, CollectSlideStateListener tracks the open row in openedItem, and ThumbLoadListener fills
 * in the thumbnail when a bitmap arrives later. Removal requests go through uncollect on
 * ParallelTaskExecutor.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.mine.listener.VoidCallback;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.view.pullview.SlideLayoutView;

import java.util.ArrayList;

public class CollectAdapter extends BaseAdapter {
    final VoidCallback controller;
    final Context context;
    ArrayList<HomeNewsBean> items;
    /**
     * The row currently slid open, set and read by CollectSlideStateListener; it stays null until
     * a row opens.
     */
    SlideLayoutView openedItem;
    private final ImageLoader imageLoader;

    class ViewHolder {

        RelativeLayout frontLayout;
        LinearLayout backLayout;
        ImageView thumb;
        TextView title;
        //评论数量
        TextView count;
        TextView date;
        //底部删除按钮
        Button deleteButton;

        private ViewHolder() {
        }
    }

    public CollectAdapter(Context context, ArrayList<HomeNewsBean> newsBeans, VoidCallback controller) {
        this.context = context;
        this.items = newsBeans;
        this.controller = controller;
        this.imageLoader = ImageLoaderFactory.create(5, R.drawable.dicar_logo);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the item's detail URL string, not the bean itself.
        return this.items.get(position).getInfoDetailUrl();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout's root must be a SlideLayoutView, since every bound row is cast to one
            // below.
            convertView = View.inflate(this.context, R.layout.item_mine_collect_dellistview, null);
            holder.frontLayout = (RelativeLayout) convertView.findViewById(R.id.id_front);
            holder.thumb = (ImageView) convertView.findViewById(R.id.img_mes_title);
            holder.title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.count = (TextView) convertView.findViewById(R.id.txt_mes_count);
            holder.date = (TextView) convertView.findViewById(R.id.txt_mes_date);
            holder.deleteButton = (Button) convertView.findViewById(R.id.id_remove);
            holder.backLayout = (LinearLayout) convertView.findViewById(R.id.id_back);
            convertView.setTag(holder);
            view = convertView;
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        if (this.items != null) {
            final SlideLayoutView slideLayout = (SlideLayoutView) view;
            // Recycled views may still be slid open from their last row, so each bind resets them
            // to closed and attaches listeners that capture this position.
            slideLayout.setState(false);
            slideLayout.setEventClick(new CollectSlideStateListener(this, slideLayout));
            HomeNewsBean bean = this.items.get(position);
            holder.title.setText(bean.getTitle());
            // The dateline is scaled by 1000 before formatting, so a dateline of 1500000000
            // becomes 1500000000000.
            holder.date.setText(TimeUtils.formatRelativeTime(bean.getDateline() * 1000L));
            holder.count.setText(bean.getCommentNum() + "");
            // The bean's date text is what is handed to the loader as the image source. A non-null
            // result is shown at once; otherwise the listener sets the thumb later, if the holder
            // is still bound to this position.
            Bitmap bitmap = this.imageLoader.loadImage(this.context, position, bean.getDateText(), new ThumbLoadListener(this, position, holder));
            if (bitmap != null) {
                holder.thumb.setImageBitmap(bitmap);
            }
            holder.frontLayout.setOnClickListener(new ItemOpenListener(this, slideLayout, position));
            holder.deleteButton.setOnClickListener(new UncollectClickListener(this, bean));
        }
        return view;
    }

    /**
     * Queues an UncollectRequestCallback for the given collect id on ParallelTaskExecutor.
     */
    final void uncollect(String collectId) {
        ParallelTaskExecutor.execute(new UncollectRequestCallback(this, collectId));
    }
}
