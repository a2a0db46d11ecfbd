/*
 * Pull-to-refresh listener for the phone-contact list. A downward pull reloads contacts through
 * activity.loadContacts(); an upward pull does nothing.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class PhoneContactRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final PhoneContactActivity activity;

    PhoneContactRefreshListener(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullToDownRefresh() {
        activity.loadContacts();
    }

    @Override
    public void onPullToUpRefresh() {

    }
}
