/*
 * Loads the current user's roster from FriendRoomApi and prepares SelectContactsActivity's lists
 * from it. contacts holds what is displayed, selectedContacts is used for submitting, and
 * pendingContacts is the source the search filter copies from.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.manager.ContactComparator;

import java.util.ArrayList;
import java.util.Collections;

class SelectContactsTask extends RequestTask {

    final SelectContactsActivity activity;

    SelectContactsTask(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().getMyRosters(TApplication.userInfo.getUserId(), null, null, null, null);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        activity.contacts.clear();
        activity.contacts.addAll((ArrayList) responseBean.getObject());
        // Drop contacts of type "2" and the current user
        for (int i = 0; i < activity.contacts.size(); i++) {
            if (activity.contacts.get(i).getType().equals("2")) {
                activity.contacts.remove(i);
                // Stepping i back stops the row that slid into this slot from being skipped. For
                // [A of type 2, B], A is removed, i goes to -1 and the loop then checks B at 0.
                i--;
                continue;
            }
            LogUtil.debug("=======>getAccount>>>>>>>" + activity.contacts.get(i).getAccount());
            // username is compared with each account, so the signed-in user is left out of the
            // list.
            if (activity.username.equals(activity.contacts.get(i).getAccount())) {
                activity.contacts.remove(i);
                i--;
            }
        }
        activity.selectedContacts.clear();
        if (activity.contacts.size() > 0) {
            // selectedContacts is copied before sorting, so it keeps the server's order.
            activity.selectedContacts.addAll(activity.contacts);
            activity.emptyTextView.setVisibility(View.GONE);
        } else {
            activity.emptyTextView.setVisibility(View.VISIBLE);
        }
        // Sorting happens before the index is built, so each letter points at its first sorted
        // row; pendingContacts receives the sorted copy.
        Collections.sort(activity.contacts, new ContactComparator());
        activity.pendingContacts.addAll(activity.contacts);
        activity.contactAdapter.buildIndex();
        activity.contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}
