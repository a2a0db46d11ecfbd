/*
 * Binds forum entries in a side menu through ItemAdapter, always using one fixed row layout. For
 * each item it sizes the icon, sets the visibility modes of the two divider lines, loads the icon
 * URL and shows the forum name.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.mine.bean.BbsForumBean;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.List;

/**
 * 描述: 侧滑栏适配器<br>
 */
public class ForumMenuAdapter extends ItemAdapter<BbsForumBean> {

    private Context context;

    public ForumMenuAdapter(Context context, List<BbsForumBean> datas) {
        super(context, datas, R.layout.item_dicar_forum_slidingmenu_exp_listview_item_t1);
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder holder, BbsForumBean item) {
        // 设置图标尺寸
        ViewGroup.LayoutParams layoutParams = holder.findView(R.id.img_icon).getLayoutParams();
        // Sizes are converted from dp, so the icon is 35 by 25 dp at any screen density. The same
        // params object is written back so the new size takes effect.
        layoutParams.width = ViewUtils.dp2px(context, 35.0F);
        layoutParams.height = ViewUtils.dp2px(context, 25.0F);
        holder.findView(R.id.img_icon).setLayoutParams(layoutParams);

        holder.setVisibilityMode(R.id.line_1, 3).setVisibilityMode(R.id.line_2, 1);

        holder.setImageUrl(R.id.img_icon, item.getIcon()).setText(R.id.txt_main_item, item.getName());
    }

}
