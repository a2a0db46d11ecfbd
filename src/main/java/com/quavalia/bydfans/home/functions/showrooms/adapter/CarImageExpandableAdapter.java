/*
 * Feeds an expandable list where each configuration is a header and its images form one grid
 * child. Header views show the name, image count, an expand arrow and a show-all text that opens
 * the full image screen. The child view holds a GridView whose CarImageGridAdapter is created once
 * per inflated view and pointed at the current group's images on every bind. Views are recycled
 * through holders stored as tags.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.showrooms.holder.GridHolder;
import com.quavalia.bydfans.home.functions.showrooms.holder.TextHolder;
import com.quavalia.bydfans.home.functions.showrooms.model.ShowRoomConfig;

import java.util.List;

public class CarImageExpandableAdapter extends BaseExpandableListAdapter {

    final Context context;
    /**
     * Package access lets CarImageClickListener read the clicked group's images and name.
     */
    List<ShowRoomConfig> groups;

    public CarImageExpandableAdapter(Context context,
                                     List<ShowRoomConfig> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // all images of a group are shown in a single grid child
        return groups.get(groupPosition).getImages() != null ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, childPosition is 0, so this returns the group's first image
        // rather than the grid.
        return groups.get(groupPosition).getImages().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, which change when the list changes, so they are not declared
     * stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // This fresh holder is used only on first inflate; a recycled view's tag replaces it.
        TextHolder holder = new TextHolder();
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_function_carrooms_image_group, null);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.txtv_image_type);
            holder.subtitleText = (TextView) convertView
                    .findViewById(R.id.txtv_image_count);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.imgv_expand);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.txtv_show_all);
            holder.itemView = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        // While the group is expanded, the divider line is hidden and the arrow icon swapped, so
        // the grid below follows the header without a line.
        if (isExpanded) {
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.image.setImageResource(R.drawable.car_rooms_image_open);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.car_rooms_image_close);
        }
        // Groups with no images show no arrow. The view is made INVISIBLE rather than GONE so the
        // header layout does not shift.
        if (groups.get(groupPosition).getCount() > 0) {
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.INVISIBLE);
        }
        // The show-all text appears only above 6 images: a group with 8 shows it, a group with 6
        // does not.
        if (groups.get(groupPosition).getCount() > 6) {
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.countText.setVisibility(View.INVISIBLE);
        }
        holder.titleText.setText(groups.get(groupPosition).getConfigName());
        // The count is followed by a unit suffix, giving for example "8张".
        holder.subtitleText.setText(groups.get(groupPosition).getCount() + "张");
        // A new listener is set on each bind because a recycled header may now stand for another
        // group.
        holder.countText.setOnClickListener(new CarImageClickListener(this,
                groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        GridHolder gridHolder = new GridHolder();
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_function_carrooms_image_child, null);
            gridHolder.gridView = (GridView) convertView
                    .findViewById(R.id.gridViewImage);
            gridHolder.adapter = new CarImageGridAdapter(
                    context, groups.get(groupPosition).getImages(), false);
            gridHolder.gridView.setAdapter(gridHolder.adapter);
            convertView.setTag(gridHolder);
        } else {
            gridHolder = (GridHolder) convertView.getTag();
        }
        // Needed for recycled child views, whose grid adapter still holds the images of the group
        // it was first built for.
        gridHolder.adapter.setItems(groups.get(groupPosition).getImages());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }
}
