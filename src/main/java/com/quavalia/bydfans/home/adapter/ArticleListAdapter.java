/*
 * Feeds a ListView of news articles, each row showing a title, a month-day date, a thumbnail and,
 * for non-portal items, a comment count and badge. Rows reuse a ViewHolder stored in the view tag.
 * Thumbnails come from an ImageLoader: a bitmap it returns at once is shown directly, and
 * otherwise ArticleImageCallback may fill it later by checking the thumbnail tag set here.
 * setArticles swaps in a copy of a new list and refreshes the view.
 */
package com.quavalia.bydfans.home.adapter;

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

public class ArticleListAdapter extends BaseAdapter {
    private final Context context;
    private final ImageLoader imageLoader;
    /**
     * May be null until setArticles receives a list; getCount and getView both handle that case.
     */
    private ArrayList<HomeNewsBean> articles;

    public ArticleListAdapter(Context context, ArrayList<HomeNewsBean> newsList) {
        this.context = context;
        this.articles = newsList;
        // Each adapter owns its own loader, created through the factory with the values 5 and the
        // logo drawable.
        this.imageLoader = ImageLoaderFactory.create(5, R.drawable.dicar_logo);
    }

    public void setArticles(ArrayList<HomeNewsBean> newsList) {
        if (newsList != null) {
            // A shallow clone, so later adds or removes on the caller's list do not change what
            // this adapter shows; a null argument leaves the current list and display untouched.
            ArrayList<HomeNewsBean> newList = (ArrayList<HomeNewsBean>) newsList.clone();
            this.articles = newList;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With no list yet, five rows are reported; getView inflates them but skips binding, so
        // they appear as blank item layouts.
        return this.articles == null?5:this.articles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the article's detail URL rather than the bean itself.
        return this.articles.get(position).getInfoDetailUrl();
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ArticleListAdapter.ViewHolder holder;
        if(convertView == null) {
            holder = new ArticleListAdapter.ViewHolder();
            convertView = View.inflate(this.context, R.layout.item_function_act_detail_listview, (ViewGroup)null);
            holder.thumbnailView = (ImageView)convertView.findViewById(R.id.img_mes_title);
            holder.titleView = (TextView)convertView.findViewById(R.id.txt_title);
            holder.countView = (TextView)convertView.findViewById(R.id.txt_mes_count);
            holder.dateView = (TextView)convertView.findViewById(R.id.txt_mes_date);
            holder.badgeView = (ImageView)convertView.findViewById(R.id.img_message);
            convertView.setTag(holder);
        } else {
            holder = (ArticleListAdapter.ViewHolder)convertView.getTag();
        }

        if(this.articles != null) {
            final HomeNewsBean article = this.articles.get(position);
            holder.titleView.setText(article.getTitle());
            // The dateline is in seconds; times 1000 gives milliseconds, so 90 becomes 90000
            // before formatting as month-day.
            holder.dateView.setText(TimeUtils.formatMillis(article.getDateline() * 1000L, "MM-dd"));
            // Portal items (isPortal 1) hide the comment count and badge; all others show both,
            // with the count written as text.
            if(article.getIsPortal() == 1) {
                holder.countView.setVisibility(View.GONE);
                holder.badgeView.setVisibility(View.GONE);
            } else {
                holder.countView.setVisibility(View.VISIBLE);
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.countView.setText("" + article.getCommentNum());
            }

            // The tag must be set before loadImage, because the callback compares it with the
            // article's date text to decide whether this row still belongs to the same article.
            holder.thumbnailView.setTag(article.getDateText());
            // The date text serves as the image key; a non-null return means the bitmap was
            // available immediately, otherwise the callback may set it later.
            Bitmap bitmap = this.imageLoader.loadImage(this.context, position, article.getDateText(), new ArticleImageCallback(this, article, holder));
            if(bitmap != null) {
                holder.thumbnailView.setImageBitmap(bitmap);
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView thumbnailView;
        TextView titleView;
        TextView countView;
        TextView dateView;
        ImageView badgeView;

        private ViewHolder() {
        }
    }
}
