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

    /**
     * Rebuilds filteredTeams from allTeams on every edit. The keyword is trimmed and upper-cased,
     * so "ab " becomes "AB" and matches initials "AB" but not "ab". A blank keyword restores the
     * full list.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.filteredTeams.clear();
        String keyword = activity.searchEdit.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(keyword)) {
            activity.filteredTeams.addAll(activity.allTeams);
        } else {
            for (int i = 0; i < activity.allTeams.size(); i++) {
                TeamBean team = activity.allTeams.get(i);
                if (team.getName().indexOf(keyword) != -1 || team.getPinyin().indexOf(keyword) != -1 || team.getPinyinInitials().indexOf(keyword) != -1) {
                    activity.filteredTeams.add(team);
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
