/*
 * Binds a flat list of knowledge articles. Each row shows a title, a month-day date, a comment
 * count and a thumbnail loaded asynchronously from the title picture. Its root view opens the
 * article through KnowledgeItemClickListener.
 */
package com.quavalia.bydfans.home.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.home.bean.ArticleBean;
import com.quavalia.bydfans.util.TimeUtils;

import java.util.List;

public class KnowledgeItemAdapter extends ItemAdapter<ArticleBean>{

    public KnowledgeItemAdapter(Context context, List<ArticleBean> articleBeen) {
        super(context, articleBeen, R.layout.item_home_car_know_list);
    }

    @Override
    public void bindView(ViewHolder viewHolder, final ArticleBean item) {
        final Context context = viewHolder.getContext();
        //每一项点击监听
        viewHolder.getRoot().setOnClickListener(new KnowledgeItemClickListener(this,item, context));

        // newsTime is in seconds, so it is multiplied by 1000 to get milliseconds; 300 becomes
        // 300000.
        viewHolder.setText(R.id.txt_title,item.getTitle())
                  .setText(R.id.txt_mes_date, TimeUtils.formatMillis(item.getNewsTime() * 1000L, "MM-dd"))
                  .setText(R.id.txt_mes_count,"" + item.getPlNum())
                  .setImageUrlAsync(R.id.img_mes_title,item.getTitlePic());
    }
}
