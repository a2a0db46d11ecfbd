/*
 * Filters SelectContactsToOtherActivity's shown contacts as the search text changes, rebuilding
 * filteredContacts from selectedContacts each time.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavalia.bydfans.dixun.bean.ContactBean;

class SelectContactsToOtherTextWatcher implements TextWatcher {

    final SelectContactsToOtherActivity activity;

    SelectContactsToOtherTextWatcher(SelectContactsToOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filteredContacts.clear();
        // The keyword is trimmed and upper-cased; an empty keyword restores all of
        // selectedContacts in sorted order.
        String keyword = activity.searchEditText.getText().toString().trim().toUpperCase();
        if ("".equals(keyword)) {
            activity.filteredContacts.addAll(activity.selectedContacts);
        } else {
            for (int i = 0; i < activity.selectedContacts.size(); i++) {
                ContactBean contact = activity.selectedContacts.get(i);
                // The nickname is upper-cased before matching, but pinyin and initials are
                // compared as stored, so they need the keyword's case. The contact is kept if any
                // of the three contains the keyword.
                if (contact.getNickName().toUpperCase().indexOf(keyword) != -1 || contact.getPinyin().indexOf(keyword) != -1 || contact.getHeadPinyin().indexOf(keyword) != -1) {
                    activity.filteredContacts.add(contact);
                }
            }
        }
        // Rebuilding the index keeps letter jumps aligned with the filtered rows. The header
        // offset is still handled in the item click listener.
        activity.contactAdapter.buildIndex();
        activity.contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
