/*
 * Binds one expert per list row: portrait, name, position, three scores with rise or fall arrows,
 * answer counts and a good-at line. Each bind also attaches a portrait click that opens the
 * expert's profile. It rebuilds a row of tag views from the comma-separated extra field. Both
 * branches empty the tag container before deciding what to show, so tags from an earlier expert
 * bound to the same reused row do not carry over.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.ExpertBean;
import com.quavalia.bydfans.dicar.view.DiCarQuestionTypeView;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.List;

public class DiCarExpertAdapter extends ItemAdapter<ExpertBean> {

    /**
     * This context is kept separately from the base class for building strings, inflating tag
     * views and converting dp. ExpertAvatarClickListener reads it directly.
     */
    Context expertContext;

    public DiCarExpertAdapter(final Context context, final List<ExpertBean> itemList, final int layoutId) {
        super(context, itemList, layoutId);
        expertContext = context;
    }

    @Override
    public void bindView(final ViewHolder holder, final ExpertBean expert) {
        // The three scores are turned into text with "" + so that values that are not strings show
        // as their text form. The answer counts are passed as they come.
        holder.setImageUrlCached(R.id.img_dicar_qa_expert_icon, expert.getPortirt())
                .setText(R.id.txt_dicar_qa_expert_name, expert.getUsername())
                .setText(R.id.txt_dicar_qa_expert_sign, expert.getPosition())
                .setText(R.id.txt_dicar_qa_level, "" + expert.getSpecialty())
                .setText(R.id.txt_dicar_qa_speed, "" + expert.getReply())
                .setText(R.id.txt_dicar_qa_attitued, "" + expert.getService())
                .setText(R.id.txt_dicar_qa_history_count, expert.getAnswers())
                .setText(R.id.txt_dicar_qa_week_answers, expert.getCount())
                .setTextFormat(R.id.txt_dicar_qa_good_at, expert.getCategoryNames(),
                        expertContext.getString(R.string.dicar_qa_expert_good_at));

        // A status of "1" picks the rise arrow, and any other value picks the down arrow. The same
        // rule repeats for the speed and attitude scores.
        if (expert.getSpeStatus().equals("1")) {
            holder.setImageResource(R.id.img_dicar_qa_level, R.drawable.dicar_qa_interlocution_ask_exper_car_iocn_level_rise);
        } else {
            holder.setImageResource(R.id.img_dicar_qa_level, R.drawable.dicar_qa_interlocution_ask_exper_car_iocn_level_down);
        }
        if (expert.getRepStatus().equals("1")) {
            holder.setImageResource(R.id.img_dicar_qa_speed, R.drawable.dicar_qa_interlocution_ask_exper_car_iocn_level_rise);
        } else {
            holder.setImageResource(R.id.img_dicar_qa_speed, R.drawable.dicar_qa_interlocution_ask_exper_car_iocn_level_down);
        }
        if (expert.getSerStatus().equals("1")) {
            holder.setImageResource(R.id.img_dicar_qa_attitued, R.drawable.dicar_qa_interlocution_ask_exper_car_iocn_level_rise);
        } else {
            holder.setImageResource(R.id.img_dicar_qa_attitued, R.drawable.dicar_qa_interlocution_ask_exper_car_iocn_level_down);
        }

        holder.findView(R.id.img_dicar_qa_expert_icon).setOnClickListener(new ExpertAvatarClickListener(this, expert));
        // String.split always returns at least one element, so an empty extra yields one empty
        // tag, while "A,B" yields two tags, "A" and "B".
        String[] signs = expert.getExtra().split(",");
        // An empty first tag hides both tag containers. The LinearLayout container is hidden in
        // both branches, so tags only ever appear in the DiCarQuestionTypeView.
        if (signs[0].equals("")) {
            ((LinearLayout) holder.findView(R.id.ll_dicar_qa_signs)).setVisibility(View.GONE);
            ((DiCarQuestionTypeView) holder.findView(R.id.ll_dicar_qa_signs2)).setVisibility(View.GONE);
            ((DiCarQuestionTypeView) holder.findView(R.id.ll_dicar_qa_signs2)).removeAllViews();
        } else {
            ((DiCarQuestionTypeView) holder.findView(R.id.ll_dicar_qa_signs2)).removeAllViews();
            ((LinearLayout) holder.findView(R.id.ll_dicar_qa_signs)).setVisibility(View.GONE);
            ((DiCarQuestionTypeView) holder.findView(R.id.ll_dicar_qa_signs2)).setVisibility(View.VISIBLE);
            // Each pass re-applies the same wrap-content params with a 10dp bottom margin to the
            // container and sets the 15dp margin through a static setter. These values therefore
            // do not change with the tag count; only the inflated TextView differs per tag.
            for (int i = 0; i < signs.length; i++) {
                TextView textView = null;
                DiCarQuestionTypeView diCarQuestionTypeView;
                LinearLayout.LayoutParams layoutParams;
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.bottomMargin = ViewUtils.dp2px(expertContext, 10.0F);
                diCarQuestionTypeView = (DiCarQuestionTypeView) holder
                        .findView(R.id.ll_dicar_qa_signs2);

                diCarQuestionTypeView.setLayoutParams(layoutParams);
                DiCarQuestionTypeView
                        .setLayout_margin(ViewUtils.dp2px(expertContext, 15.0F));
                // The TextView is inflated with a null parent, so it gets its layout params only
                // when it is added to the container.
                textView = (TextView) View.inflate(expertContext,
                        R.layout.item_function_violation_city_textview, null);
                textView.setText(signs[i]);
                diCarQuestionTypeView.addView(textView);

            }
        }
    }
}
