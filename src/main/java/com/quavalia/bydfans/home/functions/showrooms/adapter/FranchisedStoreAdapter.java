/*
 * Binds store rows that show name, address and distance, with buttons for calling the store and
 * opening a map. bindView fills rows only when the adapter was built with the franchised-store
 * layout id. Each row gets its own listeners holding the store or its split phone numbers, while
 * one ConfirmPopup per adapter is shared by every map listener.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.view.ConfirmPopup;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;

import java.util.ArrayList;

public class FranchisedStoreAdapter extends ItemAdapter<StoresBean> {

    final Context context;
    ConfirmPopup popup;
    private final int layoutId;

    public FranchisedStoreAdapter(Context context, ArrayList<StoresBean> items,
                                  int layout) {
        super(context, items, layout);
        this.context = context;
        this.layoutId = layout;
        // Created once here and shown by StoreMapClickListener when a store has no coordinates.
        this.popup = new ConfirmPopup(context, "该服务店暂无坐标");
    }

    @Override
    public void bindView(ViewHolder holder, final StoresBean data) {
        if (layoutId == R.layout.item_function_carrooms_franchised_store) {
            holder.setText(R.id.txtv_franchised_store_name, data.getName());
            holder.setText(R.id.txtv_franchised_store_address, data.getAddress());
            String distance = "";
            // Distances above 1000 are shown in kilometres using floating division, so 2500 gives
            // "2.5km". Distances above zero up to 1000 are shown as they are with "m", and zero or
            // less gives empty text.
            if (data.getDistance() > 1000) {
                distance = (data.getDistance() / 1000.0) + "km";
            } else if (data.getDistance() > 0) {
                distance = data.getDistance() + "m";
            }
            holder.setText(R.id.txtv_franchised_store_distance, distance);
            // several phone numbers are separated by "/"
            final String[] phones = data.getPhone().split("/");
            holder.findView(R.id.linearLayout_franchised_store_phone)
                    .setOnClickListener(new PhoneClickListener(this,
                            phones));
            holder.findView(R.id.linearLayout_franchised_store_map)
                    .setOnClickListener(new StoreMapClickListener(this,
                            data));
        }
    }
}
