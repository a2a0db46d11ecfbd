/*
 * Adapter for the order list built on ItemAdapter, with ResponseParser items and the
 * item_mine_order row layout. Each bind empties the row's ll_order_content container and then
 * appends one goods sub-row inflated from item_mine_order_content through addGoodsRow, so a row
 * always ends up holding exactly one sub-row.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class OrderListAdapter extends ItemAdapter<ResponseParser> {

    private final Context context;

    public OrderListAdapter(Context context) {
        super(context, null, R.layout.item_mine_order);
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder holder, ResponseParser item) {
        holder.findView(R.id.ll_order_content);
        holder.findView(R.id.txt_order_status);
        holder.findView(R.id.txt_order_time);
        holder.findView(R.id.txt_order_count);
        holder.findView(R.id.txt_order_refund);

        LinearLayout ll_order_content = (LinearLayout) holder.findView(R.id.ll_order_content);

        // A reused row would otherwise keep the sub-rows from its previous bind and grow by one
        // each time.
        ll_order_content.removeAllViews();
        addGoodsRow(ll_order_content);
    }

    public void addGoodsRow(LinearLayout layout) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_mine_order_content, null);

        ImageView sdv_goods = (ImageView) view.findViewById(R.id.img_goods);
        TextView txt_goods = (TextView) view.findViewById(R.id.txt_goods_name);
        TextView txt_goods_money = (TextView) view.findViewById(R.id.txt_goods_money);

        layout.addView(view);
    }
}
