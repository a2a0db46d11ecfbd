/*
 * Binds each MineCommentBean to an order-comment row through ItemAdapter: time, text, shop name,
 * extra car text and a star rating. A comment with pictures also gets a photo grid, whose fresh
 * photo adapter and CommentPhotoItemClickListener share the same photo list.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.home.functions.stores.adapter.CommentPhotoAdapter;
import com.quavalia.bydfans.mine.bean.MineCommentBean;
import com.quavalia.bydfans.view.AutoSizeGridView;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentAdapter extends ItemAdapter<MineCommentBean> {
    public OrderCommentAdapter(Context context, List<MineCommentBean> orders) {
        super(context, orders, R.layout.item_mine_order_comment);
    }

    @Override
    public void bindView(ViewHolder holder, MineCommentBean obj) {
        AutoSizeGridView photoView = (AutoSizeGridView) holder.findView(R.id.gridView_comment_photo);
        holder.setText(R.id.txt_comment_time, obj.getCreateTime());
        holder.setText(R.id.txt_content, obj.getContent());
        holder.setText(R.id.txt_dealer_address, obj.getShopName());
        holder.setText(R.id.txt_carString, obj.getExtend());
        ((RatingBar) holder.findView(R.id.ratingBar_comment_score)).setRating(Float.parseFloat(obj.getGoodGrade()));
        if (TextUtils.isEmpty(obj.getPictures())) {
            photoView.setVisibility(View.GONE);
        } else {
            ArrayList<String> photoList = new ArrayList<>();
            // Pictures are comma-separated, so "a.jpg,b.jpg" gives two entries. String.split drops
            // trailing empty strings, so "a.jpg," gives one.
            String[] photos = obj.getPictures().split(",");
            for (int i = 0; i < photos.length; i++) {
                photoList.add(photos[i]);
            }
            // A new adapter is built on every bind because each comment has its own list and the
            // row may be recycled.
            CommentPhotoAdapter adapter = new CommentPhotoAdapter(context, photoList);
            photoView.setVisibility(View.VISIBLE);
            photoView.setAdapter(adapter);
            photoView.setOnItemClickListener(new CommentPhotoItemClickListener(this, photoList));
        }
    }

}
