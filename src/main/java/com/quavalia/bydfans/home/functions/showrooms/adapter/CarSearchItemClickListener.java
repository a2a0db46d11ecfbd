/*
 * Opens FunctionCarRoomsActivity for a tapped search result, passing the type name, cid and image
 * under keys read from string resources through the holder's context.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.home.functions.showrooms.activity.FunctionCarRoomsActivity;
import com.quavalia.bydfans.home.functions.showrooms.model.SubTypeInfo;
import com.quavalia.bydfans.util.ActivityNavigator;

/**
 * 车型搜索项点击事件
 */
class CarSearchItemClickListener implements View.OnClickListener {
    
    /**
     * ListAdapter
     */
    final CarSearchAdapter adapter;
    
    /**
     * ViewHolder
     */
    final ViewHolder holder;
    
    /**
     * 数据
     */
    final SubTypeInfo item;
    
    /**
     * @param adapter
     *            Adapter
     * @param holder
     *            ViewHolder
     * @param item
     *            Item数据
     */
    CarSearchItemClickListener(CarSearchAdapter adapter, ViewHolder holder, SubTypeInfo item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        // The keys are resource strings, so the receiving activity must read its extras with the
        // same resources.
        extras.putString(holder.getContext().getString(R.string.activity_car_type), item.getTypeName());
        // cid is stored as its string form through concatenation, so this extra is always a
        // String.
        extras.putString(holder.getContext().getString(R.string.activity_car_id), item.getCid() + "");
        extras.putString(holder.getContext().getString(R.string.activity_car_img), item.getImg());
        ActivityNavigator.startActivity(holder.getContext(), FunctionCarRoomsActivity.class, extras);
    }
}
