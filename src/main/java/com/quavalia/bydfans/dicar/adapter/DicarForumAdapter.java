/*
 * Fills one forum-thread row of item_dicar_forum_listview from a BbsThreadBean through
 * ItemAdapter's bindView callback. The forum-name tag appears only for adapters built with the
 * three-argument constructor.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.mine.bean.BbsThreadBean;
import com.quavalia.bydfans.util.TimeUtils;

import java.util.ArrayList;

public class DicarForumAdapter extends ItemAdapter {
    private String forumName;

    public DicarForumAdapter(Context context, ArrayList<BbsThreadBean> list) {
        super(context, list, R.layout.item_dicar_forum_listview);
    }

    public DicarForumAdapter(Context context, ArrayList<BbsThreadBean> list, String forumName) {
        super(context, list, R.layout.item_dicar_forum_listview);
        this.forumName = forumName;
    }

    @Override
    public void bindView(ViewHolder holder, Object object) {
        // The picture icon shows only when the attachment field is exactly "1"; null or any other
        // value hides it.
        if ("1".equals(((BbsThreadBean) object).getAttachment())) {
            holder.findView(R.id.img_pic).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.img_pic).setVisibility(View.GONE);
        }
        // Dateline is in seconds, so it is scaled to milliseconds: "1500000000" becomes
        // 1500000000000L. A null or non-numeric dateline makes Long.parseLong throw.
        holder.setText(R.id.txt_title, ((BbsThreadBean) object).getSubject()).setText(R.id.txt_view_count, ((BbsThreadBean) object).getReplies() + "回").setText(R.id.txt_date, TimeUtils.formatTimestamp(Long.parseLong(((BbsThreadBean) object).getDateline()) * 1000L));
        if (this.forumName != null) {
            holder.setText(R.id.txt_show, "[" + this.forumName + "]");
        } else {
            holder.findView(R.id.txt_show).setVisibility(View.GONE);
        }
    }
}
