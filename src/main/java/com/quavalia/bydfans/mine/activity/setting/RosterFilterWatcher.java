/*
 * Filters the roster list as the search text changes and refreshes the adapter. The activity's
 * displayedRosters is rebuilt from the full rosters list on every edit. The adapter's indexes are
 * then rebuilt from that result before the view is told to redraw.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavalia.bydfans.dixun.bean.ContactBean;

class RosterFilterWatcher implements TextWatcher {

    private final RostersActivity activity;

    RosterFilterWatcher(RostersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The key is trimmed and upper-cased, then matched against the upper-cased nickname, pinyin
     * and head pinyin. An empty key restores the full list. All three fields must not be null.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The list the adapter shows is cleared and refilled in place, so the adapter keeps the
        // same list reference.
        activity.displayedRosters.clear();
        // The key comes from searchEdit rather than the Editable argument, so it always reflects
        // the field's current content.
        String key = activity.searchEdit.getText().toString().trim().toUpperCase();

        if (TextUtils.isEmpty(key)) {
            activity.displayedRosters.addAll(activity.rosters);
        } else {
            for (int i = 0; i < activity.rosters.size(); i++) {
                ContactBean rosterBean = activity.rosters.get(i);
                // Only the nickname is upper-cased here. Pinyin and head pinyin are compared as
                // stored, so a key "ZS" matches a head pinyin of "ZS" but not "zs".
                if (rosterBean.getNickName().toUpperCase().indexOf(key) != -1
                        || rosterBean.getPinyin().indexOf(key) != -1
                        || rosterBean.getHeadPinyin().indexOf(key) != -1) {
                    activity.displayedRosters.add(rosterBean);
                }
            }
        }

        // 更新界面
        activity.adapter.buildReverseIndex();
        activity.adapter.buildNameIndex();
        activity.adapter.notifyDataSetChanged();
    }
}
