/*
 * Filters SelectContactsActivity's displayed contacts by the search box, rebuilding contacts from
 * pendingContacts on every edit.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavalia.bydfans.dixun.bean.ContactBean;

class SelectContactsTextWatcher implements TextWatcher {

    final SelectContactsActivity activity;

    SelectContactsTextWatcher(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.contacts.clear();
        // The keyword is trimmed and upper-cased; an empty keyword restores every pending contact.
        String keyword = activity.searchEditText.getText().toString().trim().toUpperCase();
        if ("".equals(keyword)) {
            activity.contacts.addAll(activity.pendingContacts);
        } else {
            for (int i = 0; i < activity.pendingContacts.size(); i++) {
                ContactBean contact = activity.pendingContacts.get(i);
                // The nickname is upper-cased before matching, but pinyin and initials are
                // compared as stored, so they only match text in the keyword's case. A contact
                // matches if any of the three contains the keyword.
                if (contact.getNickName().toUpperCase().indexOf(keyword) != -1 || contact.getPinyin().indexOf(keyword) != -1 || contact.getHeadPinyin().indexOf(keyword) != -1) {
                    activity.contacts.add(contact);
                }
            }
        }
        // The index is rebuilt for the filtered rows before the redraw.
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
