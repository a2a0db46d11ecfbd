/*
 * Filters the phone-contact list after each edit of the search field. It rebuilds
 * activity.contacts from TApplication.phoneContacts, keeping each contact whose username,
 * nickname, dixun number or phone number contains the query. It then hands the result to the
 * adapter, rebuilds its index positions and redraws. The other two TextWatcher callbacks are
 * empty.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;

class PhoneContactSearchWatcher implements TextWatcher {

    final PhoneContactActivity activity;

    PhoneContactSearchWatcher(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The list is cleared first so results from an earlier keystroke never pile up with new
        // ones.
        activity.contacts.clear();
        // The query is trimmed and upper-cased. Each field is upper-cased too before the indexOf
        // matching below, so case is ignored. For example, "ab"
        // becomes "AB" and matches both "ZAB" and "zab".
        String filterStr = activity.searchEdit.getText().toString().trim().toUpperCase();
        // An empty or whitespace-only query restores the full contact list.
        if (TextUtils.isEmpty(filterStr)) {
            activity.contacts.addAll(TApplication.phoneContacts);
        } else {

            for (int i = 0; i < TApplication.phoneContacts.size(); i++) {
                PhoneContactBean bean = TApplication.phoneContacts.get(i);
                String username = bean.getUsername();
                String nickname = bean.getNickname();
                String dixunNum = bean.getDixunNum();
                String phoneNum = bean.getPhoneNum();
                // A match in any one of the four fields is enough. Every field must be non-null,
                // because toUpperCase is called on each one.
                if (username.toUpperCase().indexOf(filterStr) != -1 || nickname.toUpperCase().indexOf(filterStr) != -1 ||
                        dixunNum.toUpperCase().indexOf(filterStr) != -1 || phoneNum.toUpperCase().indexOf(filterStr) != -1) {
                    activity.contacts.add(bean);
                }
            }

        }
        activity.adapter.setItems(activity.contacts);
        // The indexes are rebuilt after setItems, so they follow the filtered list rather than the
        // previous one.
        activity.adapter.rebuildFirstIndex();
        activity.adapter.rebuildLastIndex();
        // The redraw comes last, after the items and both indexes are updated.
        activity.adapter.notifyDataSetChanged();
    }
}
