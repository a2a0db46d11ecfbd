/*
 * Feeds an expandable list of car configuration groups. Each group header shows its name with an
 * arrow and title color that follow the expanded state. Each child row shows one ConfigNode's name
 * and value. The adapter reads the list it was given directly, so changes to that list appear on
 * the next redraw.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.showrooms.model.ConfigGroup;
import com.quavalia.bydfans.home.functions.showrooms.model.ConfigNode;

import java.util.ArrayList;

/**
 * 车型配置参数折叠列表
 */
public class CarConfigAdapter extends BaseExpandableListAdapter {
    
    /**
     * 上下文对象
     */
    private final Context context;
    
    /**
     * 配置分组
     */
    private final ArrayList<ConfigGroup> groups;
    
    /**
     * Both arrow drawables are loaded once from the application context and shared by every
     * header: closeIcon when collapsed, openIcon when expanded.
     */
    private final Drawable closeIcon;
    
    private final Drawable openIcon;
    
    public CarConfigAdapter(Context context, ArrayList<ConfigGroup> groups) {
        this.context = context;
        this.groups = groups;
        this.closeIcon = TApplication.appContext.getResources().getDrawable(R.drawable.exhibition_parameter_list_icon_close);
        this.openIcon = TApplication.appContext.getResources().getDrawable(R.drawable.exhibition_parameter_list_icon_open);
    }
    
    @Override
    public int getGroupCount() {
        return groups.size();
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with null nodes reports zero children, so no child row is requested for it.
        return groups.get(groupPosition).getNodes() != null ? groups.get(groupPosition).getNodes().size() : 0;
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getNodes() != null ? (ConfigNode) groups.get(groupPosition).getNodes().get(childPosition) : null;
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0 and hasStableIds is false, so the list cannot tell rows
        // apart by id.
        return 0;
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }
    
    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder holder = new GroupViewHolder();
        // A new header is inflated and tagged with its holder once; a recycled header returns its
        // holder from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_showroom_expandlistview_title, null);
            holder.titleView = (TextView) view.findViewById(R.id.txt_item_title);
            holder.arrowView = (ImageView) view.findViewById(R.id.img_item_expand);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        // Both branches set icon and color because a recycled header still shows the state of the
        // row it last displayed.
        if (!isExpanded) {
            holder.arrowView.setImageDrawable(closeIcon);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black_0a));
        } else {
            holder.arrowView.setImageDrawable(openIcon);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_blue));
        }
        holder.titleView.setText(groups.get(groupPosition).getName());
        return view;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder = new ChildViewHolder();
        if (view == null) {
            view = View.inflate(context, R.layout.item_showroom_config_content, null);
            holder.nameView = (TextView) view.findViewById(R.id.txt_config_parameter);
            holder.valueView = (TextView) view.findViewById(R.id.txt_config_parameter_value);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        // There is no null check here: this is reached only for groups whose getChildrenCount was
        // above zero, which requires non-null nodes.
        ConfigNode node = groups.get(groupPosition).getNodes().get(childPosition);
        holder.nameView.setText(node.getConfigName());
        holder.valueView.setText(node.getConfigValue());
        return view;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report themselves selectable, so the list can deliver child clicks.
        return true;
    }
    
    /**
     * title持有View
     */
    private class GroupViewHolder {
        
        /**
         * 标题
         */
        TextView titleView;
        
        /**
         * 箭头
         */
        ImageView arrowView;
    }
    
    /**
     * 子节点持有View
     */
    private class ChildViewHolder {
        
        /**
         * name
         */
        TextView nameView;
        
        /**
         * value
         */
        TextView valueView;
    }
}
