/*
 * Shows key/value pairs one per row, with the key in the title view and the value in the message
 * view.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.mine.bean.MineKeyValueBean;

import java.util.List;

public class OrderMessageAdapter extends ItemAdapter<MineKeyValueBean> {

    public OrderMessageAdapter(Context context, List<MineKeyValueBean> items) {
        super(context, items, R.layout.item_order_detail_message);
    }

    @Override
    public void bindView(ViewHolder helper, MineKeyValueBean item) {
        helper.setText(R.id.title, item.getKey());
        helper.setText(R.id.message, item.getValue());
    }
}
