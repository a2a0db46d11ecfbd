/*
 * Binds group members to rows of the caller's layout, putting each member's nickname into the name
 * text and loading their portrait URL into the icon through the ViewHolder's cached image setter.
 */
package com.quavalia.bydfans.home.functions.onlive.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.xmpp.bean.GroupMemberBean;

import java.util.List;

public class LiveItemAdapter extends ItemAdapter<GroupMemberBean> {

    public LiveItemAdapter(Context context, List<GroupMemberBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void bindView(ViewHolder viewHolder, GroupMemberBean groupMemberBean) {
        viewHolder.setText(R.id.txt_live_name,groupMemberBean.getUserNick())
                  .setImageUrlCached(R.id.img_live_icon,groupMemberBean.getPortrait());
    }
}
