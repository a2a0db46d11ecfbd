/*
 * Backs a two-level expandable list of regions: each CityGroupBean is a group row showing its
 * name, and the entries of its getCities list are its child rows. The list is supplied through
 * setCities and read directly by the count and view methods, so group and child positions index
 * straight into it. Group rows and child rows inflate the same item_stores_city layout and differ
 * only in which of its views are visible.
 */
package com.quavalia.bydfans.home.functions.stores.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.bean.CityGroupBean;

import java.util.ArrayList;

// 城市二级列表所用的适配器（例：北京-北京）
public class CityExpandableAdapter extends BaseExpandableListAdapter{
	
    private Context context;
    
    /**
     * Null until setCities is called; getGroupCount reports 0 in that state.
     */
    private ArrayList<CityGroupBean> cities;
    
    public CityExpandableAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return cities == null?0:cities.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose city list is null reports zero children, so it shows no child rows when
        // expanded.
        return cities.get(groupPosition).getCities()==null?0:cities.get(groupPosition).getCities().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        // A CityViewHolder kept as the row's tag caches the views, so findViewById runs only when
        // a row is first inflated.
        CityViewHolder holder;
        if(null == convertView)
        {
            holder = new CityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stores_city, null);
            holder.provinceText = (TextView)convertView.findViewById(R.id.txt_province);
            holder.arrowImage = (ImageView)convertView.findViewById(R.id.img_right_arrow);
            holder.cityText = (TextView)convertView.findViewById(R.id.txt_city);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CityViewHolder)convertView.getTag();
        }
        
        // Visibility is set on every bind rather than at inflation, because the shared layout
        // holds both the province text and the city text.
        if(cities.get(groupPosition) != null){
        	holder.cityText.setVisibility(TextView.GONE);
        	holder.provinceText.setVisibility(TextView.VISIBLE);
        	holder.provinceText.setText(cities.get(groupPosition).getName());
        	// The arrow appears only for groups that have a city list, pointing up while the group
        	// is expanded and down while it is collapsed.
        	if(cities.get(groupPosition).getCities() != null){
        		holder.arrowImage.setVisibility(ImageView.VISIBLE);
        		if(isExpanded){
                    holder.arrowImage.setBackgroundResource(R.drawable.icon_cell_up);
                } else {
                    holder.arrowImage.setBackgroundResource(R.drawable.icon_cell_down);
                }
        	} else {
        		holder.arrowImage.setVisibility(ImageView.GONE);
        	}
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if(null == convertView)
        {
            holder = new CityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stores_city, null);
            holder.provinceText = (TextView)convertView.findViewById(R.id.txt_province);
            holder.arrowImage = (ImageView)convertView.findViewById(R.id.img_right_arrow);
            holder.cityText = (TextView)convertView.findViewById(R.id.txt_city);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CityViewHolder)convertView.getTag();
        }
        
        if(cities.get(groupPosition).getCities().get(childPosition) != null){
    		holder.cityText.setText(cities.get(groupPosition).getCities().get(childPosition).getName());
    	}
        // Child rows show only the city text and hide the province text and arrow that group rows
        // use.
        holder.cityText.setVisibility(TextView.VISIBLE);
    	holder.provinceText.setVisibility(TextView.GONE);
    	holder.arrowImage.setVisibility(ImageView.GONE);
       
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the three views of item_stores_city; group rows fill provinceText and arrowImage, and
     * child rows fill cityText.
     */
    private class CityViewHolder
    {
        TextView provinceText; //一级城市名称
        ImageView arrowImage; //右箭头
        TextView cityText; //二级城市名称
    }
    
    /**
     * Keeps the passed list itself, so later changes to it appear the next time the list redraws.
     */
    public void setCities(ArrayList<CityGroupBean> cities){
    	this.cities = cities;
    }
}
