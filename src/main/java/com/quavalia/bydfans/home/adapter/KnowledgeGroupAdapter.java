/*
 * Lists top-level knowledge classes, each row holding its own CustomExpandableListView of
 * subclasses and articles. Binding a row gives that inner list a fresh KnowledgeChildAdapter and
 * the expand, collapse and click listeners. It then reopens every subclass whose stored flag is
 * set.
 */
package com.quavalia.bydfans.home.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.home.bean.ClassNode;
import com.quavalia.bydfans.home.view.CustomExpandableListView;

import java.util.ArrayList;

public class KnowledgeGroupAdapter extends ItemAdapter<ClassNode> {
    /**
     * Shared with GroupClickListener: the inner list and group index opened by the last click, or
     * null and -1 when none is recorded.
     */
    CustomExpandableListView expandedList = null;
    int expandedGroupIndex = -1;


    public KnowledgeGroupAdapter(Context context, ArrayList<ClassNode> dataList) {
        super(context, dataList, R.layout.item_home_car_know);
    }

    @Override
    public void bindView(ViewHolder viewHolder, ClassNode item) {
        viewHolder.setText(R.id.txt_item_classify_title, item.getClassName());
        CustomExpandableListView systemExpandedList = (CustomExpandableListView) viewHolder.findView(R.id.exlistview_system_classify);
        systemExpandedList.setAdapter(new KnowledgeChildAdapter(this.context, item.getChildNodes()));
        systemExpandedList.setOnGroupExpandListener(new GroupExpandListener(this, item));
        systemExpandedList.setOnGroupCollapseListener(new GroupCollapseListener(this, item));
        systemExpandedList.setOnGroupClickListener(new GroupClickListener(this));

        // Runs after the listeners are attached, so these expandGroup calls can also reach
        // GroupExpandListener; they do not update the click state above.
        for (int i = 0; item.getChildNodes() != null && i < item.getChildNodes().size(); i++) {
            if (item.getChildNodes().get(i).getExpanded()) {
                systemExpandedList.expandGroup(i);
            }
        }
    }

}
