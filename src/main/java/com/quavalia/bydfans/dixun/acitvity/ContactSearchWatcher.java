/*
 * Rebuilds the activity's filteredContacts from contacts each time the search text changes, then
 * has the adapter rebuild its index data and redraw. An empty keyword restores the contacts after
 * passing them through the activity's filterContacts. Otherwise a contact matches on its nickname,
 * pinyin, pinyin initials or remark.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavalia.bydfans.dixun.bean.ContactBean;

class ContactSearchWatcher implements TextWatcher {
    final DiXunSendChatActivity activity;

    ContactSearchWatcher(DiXunSendChatActivity dixunsendchatactivity) {
        activity = dixunsendchatactivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.filteredContacts.clear();
        // Because of the trim, a query of only spaces counts as empty and shows the whole filtered
        // list.
        String keyword = activity.searchEdit.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(keyword)) {
            activity.filteredContacts.addAll(activity.filterContacts(activity.contacts));
        } else {
            for (int i = 0; i < activity.contacts.size(); i++) {
                ContactBean contact = activity.contacts.get(i);
                // The keyword is upper-case, so nicknames and remarks are upper-cased to match it.
                if (contact.getNickName().toUpperCase().indexOf(keyword) != -1 || contact.getPinyin().indexOf(keyword) != -1 || contact.getPinyinInitials().indexOf(keyword) != -1 || contact.getNickName().contains(keyword)
                        || (!TextUtils.isEmpty(contact.getRemark()) && contact.getRemark().toUpperCase().contains(keyword))) {
                    // The field checks are joined by ||, so a contact is added once even when
                    // several of its fields contain the keyword.
                    activity.filteredContacts.add(contact);
                }
            }
        }
        // Both adapter index builds run before notifyDataSetChanged, so the redraw sees index data
        // that matches the new filteredContacts.
        activity.adapter.buildFirstIndex();
        activity.adapter.buildLastIndex();
        activity.adapter.notifyDataSetChanged();
    }
}
