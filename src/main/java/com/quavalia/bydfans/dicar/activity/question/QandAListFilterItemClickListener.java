/*
 * Handles a pick in the list's shared options popup, whose meaning depends on statusIndex. Value 1
 * is the status filter, which resets paging and the loaded list before refreshing. Value 2 is the
 * category filter, which refreshes only when the key changes. The popup is dismissed for any
 * statusIndex.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * 问答筛选弹窗的 item 点击：切换选中状态、更新标题并刷新。
 */
class QandAListFilterItemClickListener implements AdapterView.OnItemClickListener {
    final QandAListActivity activity;

    QandAListFilterItemClickListener(QandAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every entry is cleared first, so only the tapped one stays marked "1".
        for (int i = 0; i < activity.popupTypes.size(); i++) {
            activity.popupTypes.get(i).setSelected("0");
        }
        activity.popupTypes.get(position).setSelected("1");
        if (activity.statusIndex == 1) {
            activity.replyCountText.setVisibility(View.INVISIBLE);
            activity.pageIndex = 1;
            activity.items.clear();
            activity.adapter.notifyDataSetChanged();
            activity.totalCount = -1;
            // Positions 1 and 2 filter by keyword "1" and "2". Position 3 uses extraFilter and
            // orderKey "1" with no keyword, and position 0 clears all filters. Any other position
            // keeps the old filters but still reloads.
            if (position == 1) {
                activity.keyword = "1";
                activity.extraFilter = "";
                activity.orderKey = "";
                activity.pendingKeyword = "1";
                activity.statusCheck.setText("待解决");
            } else if (position == 2) {
                activity.keyword = "2";
                activity.extraFilter = "";
                activity.pendingKeyword = "2";
                activity.orderKey = "";
                activity.statusCheck.setText("已解决");
            } else if (position == 3) {
                activity.keyword = "";
                activity.extraFilter = "1";
                activity.orderKey = "1";
                activity.pendingKeyword = "3";
                activity.statusCheck.setText("悬赏问题");
            } else if (position == 0) {
                activity.keyword = "";
                activity.extraFilter = "";
                activity.orderKey = "";
                activity.pendingKeyword = "";
                activity.statusCheck.setText("全部状态");
            }
            activity.listView.refresh();
        } else if (activity.statusIndex == 2) {
            String id_ = activity.popupTypes.get(position).getId();
            activity.typeCheck.setText(activity.popupTypes.get(position).getName());
            // Position 0, or an entry without an id, means no category and is sent as an empty
            // sortKey; pageIndex is not reset in this branch.
            String key = (TextUtils.isEmpty(id_) || position == 0) ? "" : id_;
            // key is never null here.
            if (!key.equals(activity.sortKey)) {
                activity.sortKey = key;
                activity.listView.refresh();
            }
        }
        activity.optionsPopup.dismiss();
    }
}
