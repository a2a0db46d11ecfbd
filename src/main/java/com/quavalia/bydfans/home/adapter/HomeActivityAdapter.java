/*
 * Binds each ActivityBean into the item layout given by the caller, filling the title, description
 * and image views through the base class's chained ViewHolder setters; the image is loaded from
 * the bean's icon URL.
 */
package com.quavalia.bydfans.home.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.home.bean.ActivityBean;

import java.util.List;

public class HomeActivityAdapter extends ItemAdapter<ActivityBean> {
    public HomeActivityAdapter(Context context, List dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
    }

    @Override
    public void bindView(ViewHolder viewHolder, ActivityBean item) {
        viewHolder.setText(R.id.txt_title, item.getCatName())
                .setText(R.id.txt_disc, item.getDetail()).setImageUrl(R.id.img_activity, item.getAppIco());
    }
}
