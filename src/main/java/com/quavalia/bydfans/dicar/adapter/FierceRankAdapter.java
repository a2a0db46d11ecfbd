/*
 * Binds one ranking row per UserCreditBean through ItemAdapter's bindView hook. The rank cell
 * shows a medal drawable for the first three rows and a 1-based number for every later row. The
 * chained holder setters then fill the portrait, the name and the resolved count. The answer and
 * gold counts are formatted with string resources.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.UserCreditBean;

import java.util.List;

/**
 * 描述: 积分适配器<br>
 */
public class FierceRankAdapter extends ItemAdapter<UserCreditBean> {

    private Context context;

    public FierceRankAdapter(Context context, List<UserCreditBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder holder, UserCreditBean item) {
        int position = holder.getPosition();
        // The rank text is cleared first. The medal branches set only a background, so a number
        // written when this row held a later position must not stay visible.
        holder.setText(R.id.txt_qa_fierce_list, "");
        if (position == 0) { // 冠军
            holder.setTextBackgroundRes(R.id.txt_qa_fierce_list, R.drawable.dicar_qa_interlocution_ask_cow_list_icon_champion);
        } else if (position == 1) { // 亚军
            holder.setTextBackgroundRes(R.id.txt_qa_fierce_list, R.drawable.dicar_qa_interlocution_ask_cow_list_icon_second);
        } else if (position == 2) { // 季军
            holder.setTextBackgroundRes(R.id.txt_qa_fierce_list, R.drawable.dicar_qa_interlocution_ask_cow_list_icon_third);
        } else {
            // Positions are 0-based, so row index 3 shows "4". The background is set to 0 in this
            // branch because the medal branches set one on the same view.
            position = position + 1;
            holder.setTextBackgroundRes(R.id.txt_qa_fierce_list, 0);
            holder.setText(R.id.txt_qa_fierce_list, "" + position);
        }
        holder.setImageUrlCached(R.id.img_fierce_icon, item.getPortirt())
              .setText(R.id.txt_fierce_name, item.getUsername())
              .setText(R.id.txt_qa_fierce_resolve_count, item.getCount())
              .setTextFormat(R.id.txt_qa_fierce_answer_count, item.getAnswers(), context.getString(R.string.dicar_qa_fierce_answer_count))
              .setTextFormat(R.id.txt_qa_fierce_gold_count, item.getCredit2(), context.getString(R.string.dicar_qa_fierce_gold_count));
    }

}
