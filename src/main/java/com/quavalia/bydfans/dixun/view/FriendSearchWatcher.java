/*
 * Rebuilds the view's display list after each edit, then calls refreshAdapter. An empty trimmed
 * query restores the saved full display, while any other query copies matching friends from
 * contactList.
 */
package com.quavalia.bydfans.dixun.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavalia.bydfans.dixun.bean.ContactBean;

/** Filters the friends by nick, remark name or pinyin; an empty box shows them all again. */
class FriendSearchWatcher implements TextWatcher {
    final DiXunFriendContentView view;

    FriendSearchWatcher(DiXunFriendContentView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString().trim();
        view.displayList.clear();
        if (TextUtils.isEmpty(key)) {
            view.displayList.addAll(view.lastContactList);
        } else {
            // Nick and remark name are matched with the key as typed, the pinyin fields with its
            // upper-case form, e.g. "zh" only matches pinyin containing "ZH"; all matches are
            // substring checks.
            String upper = key.toUpperCase();
            // Only contactList is scanned, so search results never include the new-friends or
            // group-chat rows.
            for (ContactBean c : view.contactList) {
                if (contains(c.getNickName(), key) || contains(c.getNoteName(), key) || contains(c.getPinyin(), upper)
                        || contains(c.getHeadPinyin(), upper)) {
                    view.displayList.add(c);
                }
            }
        }
        view.refreshAdapter();
    }

    /**
     * A null field never matches.
     */
    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }
}
