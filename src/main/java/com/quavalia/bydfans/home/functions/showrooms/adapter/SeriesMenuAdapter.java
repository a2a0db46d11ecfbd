/*
 * Binds series menu rows, marking the selected series with a visible check line and blue text.
 * Rows follow the selected flag on each ShowRoomGroup, so changing the selection means updating
 * those flags and notifying the adapter.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.home.functions.showrooms.model.ShowRoomGroup;

import java.util.ArrayList;

public class SeriesMenuAdapter extends ItemAdapter<ShowRoomGroup> {

    public SeriesMenuAdapter(Context context, ArrayList<ShowRoomGroup> items) {
        super(context, items, R.layout.item_car_showrooms_menu_series);
    }

    @Override
    public void bindView(ViewHolder vh, ShowRoomGroup item) {
        vh.setText(R.id.txt_showrooms_menu, item.getGroupName());

        if (item.isSelected()) {
            vh.findView(R.id.view_line_check).setVisibility(View.VISIBLE);
            vh.setTextColorRes(R.id.txt_showrooms_menu, R.color.text_blue);
        } else {
            // The line is made GONE and the colour reset because recycled rows may have shown the
            // selected state.
            vh.findView(R.id.view_line_check).setVisibility(View.GONE);
            vh.setTextColorRes(R.id.txt_showrooms_menu, R.color.black_0a);
        }
    }
}
