/*
 * Feeds an expandable list of car types, each with its subtypes as children. A group header shows
 * the type name, an icon through ImageLoader and an arrow that follows the expanded state. A child
 * row shows one subtype's text and toggles a marker, and its own click listener handles taps. Rows
 * are built straight from the groups list, since getGroup and getChild return null.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.showrooms.model.CarSubType;
import com.quavalia.bydfans.home.functions.showrooms.model.CarType;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;

import java.util.ArrayList;

/**
 * 汽车展示Adapter
 */
public class CarShowExpandAdapter extends BaseExpandableListAdapter {
    
    /**
     * 上下文引用
     */
    final Context context;
    
    /**
     * 数据集合
     */
    final ArrayList<CarType> groups;
    
    /**
     * 图片加载器
     */
    private final ImageLoader imageLoader;
    
    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     * @param groups
     *            数据集合
     */
    public CarShowExpandAdapter(Context context, ArrayList<CarType> groups) {
        this.context = context;
        this.groups = groups;
        // One loader is created per adapter, with the default car drawable passed to the factory.
        imageLoader = ImageLoaderFactory.create(1, R.drawable.function_textdriver_defalt_car_icon);
    }
    
    @Override
    public int getGroupCount() {
        // A null list gives zero groups.
        return groups == null ? 0 : groups.size();
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group gives zero children, but a non-null group must have non-null subtypes or
        // this throws.
        return groups.get(groupPosition) == null ? 0 : groups.get(groupPosition).getSubTypes().size();
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        // Returns null; the view methods read groups directly instead.
        return null;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0 and hasStableIds is false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = new GroupViewHolder();
        // A new header is inflated and tagged with its holder once; a recycled header returns its
        // holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_home_function_car_show_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_car_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_car_style);
            holder.configView = (ImageView) convertView.findViewById(R.id.img_car_config);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.nameView.setText(groups.get(groupPosition).getTypeName());
        // The group position is passed to the loader together with the icon URL.
        imageLoader.displayImage(holder.imageView, groupPosition, groups.get(groupPosition).getTypeIco());
        // Both arrow states are set because a recycled header keeps the last one shown.
        if (isExpanded) {
            holder.configView.setImageResource(R.drawable.function_store_up_arrow);
        } else {
            holder.configView.setImageResource(R.drawable.function_store_bttom_arrow);
        }
        return convertView;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = new ChildViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_home_function_car_show_child_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_config_name);
            holder.salesView = (TextView) convertView.findViewById(R.id.txt_salestop);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        CarSubType item = groups.get(groupPosition).getSubTypes().get(childPosition);
        // The child's label text comes from getSaleType.
        holder.nameView.setText(item.getSaleType());
        // The marker is hidden only when getSubTypeName() equals "1". Putting the constant first
        // means a null name shows the marker instead of throwing.
        if ("1".equals(item.getSubTypeName())) {
            holder.salesView.setVisibility(View.GONE);
        } else {
            holder.salesView.setVisibility(View.VISIBLE);
        }
        // A new CarItemClickListener is created on each bind and carries this row's group position
        // and subtype.
        convertView.setOnClickListener(new CarItemClickListener(this, groupPosition, item));
        return convertView;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves not selectable; taps reach the row's own click listener set
        // above.
        return false;
    }
    
    /**
     * 组项
     */
    private class GroupViewHolder {
        
        /**
         * 车型名称
         */
        TextView nameView;
        
        /**
         * 车型图片
         */
        ImageView imageView;
        
        /**
         * 展开箭头
         */
        ImageView configView;
    }
    
    /**
     * 子项
     */
    private class ChildViewHolder {
        
        /**
         * 子车型名称
         */
        TextView nameView;
        
        /**
         * 停售标记
         */
        TextView salesView;
    }
}
