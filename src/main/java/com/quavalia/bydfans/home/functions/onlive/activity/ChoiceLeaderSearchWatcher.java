/*
 * Filters the leader contacts as the search text changes, rebuilding displayList from backupList
 * and refreshing the adapter each time.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavalia.bydfans.dixun.bean.ContactBean;

class ChoiceLeaderSearchWatcher implements TextWatcher {
    final LiveChoiceLeaderActivity activity;

    ChoiceLeaderSearchWatcher(LiveChoiceLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.activity.displayList.clear();
        // The keyword is trimmed and upper-cased; e.g. typing " zs " searches for "ZS", which only
        // matches text holding those upper-case letters.
        String keyword = this.activity.searchEdit.getText().toString().trim().toUpperCase();
        // An empty keyword restores the full list.
        if (TextUtils.isEmpty(keyword)) {
            this.activity.displayList.addAll(this.activity.backupList);
        } else {
            for (int index = 0; index < this.activity.backupList.size(); ++index) {
                ContactBean contact = this.activity.backupList.get(index);
                // A contact matches when the keyword occurs in its name, full pinyin, pinyin
                // initials or, if set, its remark; each check is a case-sensitive substring test
                // against the upper-cased keyword.
                if (contact.getName().indexOf(keyword) != -1 || contact.getPinyin().indexOf(keyword) != -1 || contact.getPinyinInitials().indexOf(keyword) != -1 || contact.getName().contains(keyword) || !TextUtils.isEmpty(contact.getRemark()) && contact.getRemark().contains(keyword)) {
                    this.activity.displayList.add(contact);
                }
            }
        }

        this.activity.refreshAdapter();
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
