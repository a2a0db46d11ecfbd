/*
 * Binds a list of question types. Each row shows the item's name, in blue with a check mark when
 * its selected flag is the string "1", and in black without one otherwise.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQuestionTypeBean;

import java.util.List;

public class SelectableItemAdapter extends ItemAdapter<DiCarQuestionTypeBean> {

    private Context context;

    public SelectableItemAdapter(final Context c, List<DiCarQuestionTypeBean> items,
                                 int layout) {
        super(c, items, layout);
        this.context = c;
    }

    @Override
    public void bindView(ViewHolder holder, DiCarQuestionTypeBean item) {
        // The flag is compared as a string, so it must not be null. Both branches set colour and
        // check because rows are recycled.
        if (item.getSelected().equals("1")) {
            ((TextView) holder.findView(R.id.txt_item)).setTextColor(context
                    .getResources().getColor(R.color.text_blue_1b));
            holder.findView(R.id.img_check).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.findView(R.id.txt_item)).setTextColor(context
                    .getResources().getColor(R.color.black_0a));
            // INVISIBLE rather than GONE keeps the check's space, so row text lines up either way.
            holder.findView(R.id.img_check).setVisibility(View.INVISIBLE);
        }
        holder.setText(R.id.txt_item, item.getName());
    }
}
