/*
 * Binds one SubTypeInfo to each search result row and opens that car's showroom page when the row
 * is tapped.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.home.functions.showrooms.model.SubTypeInfo;

import java.util.List;

/**
 * 车型搜索列表Adapter
 */
public class CarSearchAdapter extends ItemAdapter<SubTypeInfo> {
    
    /**
     * 构造函数
     * 
     * @param context
     *            上下文实例
     * @param list
     *            车型信息集合
     */
    public CarSearchAdapter(Context context, List<SubTypeInfo> list) {
        super(context, list, R.layout.activity_home_function_car_show_search_list);
    }
    
    @Override
    public void bindView(ViewHolder view, SubTypeInfo data) {
        // A sale type of 1 gives the txt_salestop view visibility mode 3; any other value gives
        // mode 1.
        if (data.getSaleType() == 1) {
            view.setVisibilityMode(R.id.txt_salestop, 3);
        } else {
            view.setVisibilityMode(R.id.txt_salestop, 1);
        }
        // The row title joins the type and subtype names with two spaces.
        view.setText(R.id.txt_car_name, data.getTypeName() + "  " + data.getSubTypeName());
        view.setImageUrlAsync(R.id.img_car_style, data.getTypeIco());
        // A new listener is created on each bind and carries this row's data, so recycled rows
        // open the right car.
        view.getRoot().setOnClickListener(new CarSearchItemClickListener(this, view, data));
    }
}
