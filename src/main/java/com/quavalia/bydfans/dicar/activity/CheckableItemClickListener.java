/*
 * Toggles the selected flag of a tapped DiCarQuestionTypeBean. With qaType 1 each tap flips that
 * row between "1" and "0", so many rows can be selected. In any other mode the list works as
 * single choice: selecting a row clears the row recorded in the static selectedIds, and every tap
 * returns the list at once through returnSelection. The adapter is refreshed after every tap.
 */
package com.quavalia.bydfans.dicar.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.dicar.adapter.SelectableItemAdapter;
import com.quavalia.bydfans.dicar.model.DiCarQuestionTypeBean;

import java.util.List;

class CheckableItemClickListener implements AdapterView.OnItemClickListener {

    final DiCarSlidingMenuActivity activity;
    final List items;
    final SelectableItemAdapter adapter;

    CheckableItemClickListener(DiCarSlidingMenuActivity diCarSlidingMenuActivity, List list, SelectableItemAdapter selectableItemAdapter) {
        activity = diCarSlidingMenuActivity;
        items = list;
        adapter = selectableItemAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (activity.qaType == 1) {
            if (((DiCarQuestionTypeBean) items.get(paramInt)).getSelected().equals("1")) {
                ((DiCarQuestionTypeBean) items.get(paramInt)).setSelected("0");
            } else {
                ((DiCarQuestionTypeBean) items.get(paramInt)).setSelected("1");
            }
        } else {
            // Unchecking a row leaves selectedIds unchanged.
            if (((DiCarQuestionTypeBean) items.get(paramInt)).getSelected().equals("1")) {
                ((DiCarQuestionTypeBean) items.get(paramInt)).setSelected("0");
            } else {
                // Clears only the first row whose id equals selectedIds. For example, tapping id 5
                // while selectedIds is 3 unchecks row 3, then records 5 and checks it.
                if (!TextUtils.isEmpty(DiCarSlidingMenuActivity.selectedIds)) {
                    for (int i = 0; i < items.size(); i++) {
                        if (DiCarSlidingMenuActivity.selectedIds.equals(((DiCarQuestionTypeBean) items.get(i)).getId())) {
                            ((DiCarQuestionTypeBean) items.get(i)).setSelected("0");
                            break;
                        }
                    }
                }
                DiCarSlidingMenuActivity.selectedIds = ((DiCarQuestionTypeBean) items.get(paramInt)).getId();
                ((DiCarQuestionTypeBean) items.get(paramInt)).setSelected("1");
            }
            activity.returnSelection(items);
        }
        adapter.notifyDataSetChanged();
    }
}
