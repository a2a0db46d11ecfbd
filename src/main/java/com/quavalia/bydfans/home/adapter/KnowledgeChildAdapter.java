/*
 * Supplies the inner expandable list for one top-level knowledge class, whose groups are its
 * ClassNode children and whose group children are ArticleBean rows. Group headers show the class
 * name with an icon and text colour that follow the open state, and that state is also written
 * back into the node. Article rows show title, date, comment count and a thumbnail, and open the
 * article through ChildClickListener. Thumbnails come from an ImageLoader; while a load is pending
 * a placeholder shows until KnowledgeImageCallback delivers the bitmap for the same article.
 */
package com.quavalia.bydfans.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.bean.ArticleBean;
import com.quavalia.bydfans.home.bean.ClassNode;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.TimeUtils;

import java.util.ArrayList;

public class KnowledgeChildAdapter extends BaseExpandableListAdapter {
    final Context context;
    /**
     * Package-visible so ChildClickListener can read the clicked group's class name; a null list
     * is treated as zero groups.
     */
    ArrayList<ClassNode> groups;
    private final ImageLoader imageLoader;
    int typeCount = 1;
    private final Drawable expandIcon;
    private final Drawable collapseIcon;

    public KnowledgeChildAdapter(Context context, ArrayList<ClassNode> dataList) {
        this.context = context;
        this.groups = dataList;
        this.expandIcon = context.getResources().getDrawable(R.drawable.knowledge_class_icon_expend);
        this.collapseIcon = context.getResources().getDrawable(R.drawable.knowledge_class_icon_retract);
        // setCompoundDrawables draws with the drawable's existing bounds, so both icons get a
        // fixed 40 by 40 box here; with empty bounds they would not appear.
        this.expandIcon.setBounds(0, 0, 40, 40);
        this.collapseIcon.setBounds(0, 0, 40, 40);
        // Each instance builds its own loader, and KnowledgeGroupAdapter creates a new child
        // adapter on every bind.
        this.imageLoader = ImageLoaderFactory.create(5, R.drawable.dicar_logo);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null article list counts as zero children.
        return groups.get(groupPosition) == null || groups.get(groupPosition).getArticles() == null ? 0 : groups.get(groupPosition).getArticles().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getArticles().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that shift when the data changes, so ids are reported as
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // For a recycled view this new holder is dropped in favour of the one stored in the tag.
        GroupViewHolder holder = new GroupViewHolder();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dicar_forum_slidingmenu_exp_listview_item_t, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_main_item);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Keeps the node's flag in step with the list's actual state, which KnowledgeGroupAdapter
        // reads to re-expand groups on rebind.
        groups.get(groupPosition).setExpanded(Boolean.valueOf(isExpanded));
        // Closed groups show the expand icon in dark text; open groups show the retract icon in
        // blue.
        if (!isExpanded) {
            holder.titleView.setCompoundDrawables(expandIcon, null, null, null);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black_0a));
        } else {
            holder.titleView.setCompoundDrawables(collapseIcon, null, null, null);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_blue));
        }
        holder.titleView.setText(groups.get(groupPosition).getClassName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.item_home_car_know_list, null);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.img_mes_title);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.countView = (TextView) convertView.findViewById(R.id.txt_mes_count);
            holder.dateView = (TextView) convertView.findViewById(R.id.txt_mes_date);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (groups.get(groupPosition).getArticles() != null) {
            ArticleBean article = groups.get(groupPosition).getArticles().get(childPosition);
            // The listener receives the group index, not the child index, because it reads the
            // category name from groups.
            convertView.setOnClickListener(new ChildClickListener(this, article, groupPosition));
            holder.titleView.setText(article.getTitle());
            // newsTime is in seconds; times 1000 gives milliseconds, so 120 becomes 120000 before
            // formatting as month-day.
            holder.dateView.setText(TimeUtils.formatMillis(article.getNewsTime() * 1000L, "MM-dd"));
            holder.countView.setText("" + article.getPlNum());
            // The title picture is both the tag and the cache key; KnowledgeImageCallback compares
            // against it to skip rows reused for another article.
            holder.thumbnailView.setTag(article.getTitlePic());
            // The loader gets the title picture as key and StringUtils.getAvatarUrl of it as the
            // address to fetch; a non-null return is a bitmap available immediately.
            Bitmap bitmap = this.imageLoader.loadImage(context, childPosition, article.getTitlePic(), StringUtils.getAvatarUrl(article.getTitlePic()), new KnowledgeImageCallback(this, article, holder));
            if (bitmap != null) {
                holder.thumbnailView.setImageBitmap(bitmap);
            } else {
                // The logo placeholder replaces any image left from the row's previous article
                // while the load is pending.
                holder.thumbnailView.setImageResource(R.drawable.dicar_logo);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder {
        TextView titleView;
    }

    class ChildViewHolder {
        ImageView thumbnailView;
        TextView titleView;
        TextView countView;
        TextView dateView;

        private ChildViewHolder() {
        }
    }
}
