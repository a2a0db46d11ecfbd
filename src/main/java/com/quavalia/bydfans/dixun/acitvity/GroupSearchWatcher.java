/*
 * Rebuilds the visible groups list from allGroups whenever the group search text changes, then
 * refreshes the adapter. An empty or whitespace-only query shows every group. Otherwise a team is
 * kept when the trimmed, upper-cased keyword occurs in its name, pinyin or pinyin initials.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavalia.bydfans.xmpp.bean.TeamBean;

class GroupSearchWatcher implements TextWatcher {
    final ChoiceGroupActivity activity;

    GroupSearchWatcher(ChoiceGroupActivity group) {
        activity = group;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.groups.clear();
        String keyword = activity.searchEditText.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(keyword)) {
            activity.groups.addAll(activity.allGroups);
        } else {
            for (int i = 0; i < activity.allGroups.size(); i++) {
                TeamBean team = activity.allGroups.get(i);
                // The checks are joined by ||, so a team is added once even when several fields
                // contain the keyword.
                if (team.getName().indexOf(keyword) != -1 || team.getPinyin().indexOf(keyword) != -1 || team.getPinyinInitials().indexOf(keyword) != -1) {
                    activity.groups.add(team);
                }
            }
        }
        activity.groupAdapter.notifyDataSetChanged();
    }
}
