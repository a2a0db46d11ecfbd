/*
 * Loads the current user's roster and builds SelectContactsToOtherActivity's list from it.
 * filteredContacts is what the adapter shows, and selectedContacts is the full sorted copy the
 * search filter draws from. This task also creates the adapter, so the letter bar and the search
 * filter depend on it having succeeded.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.adapter.OtherContactAdapter;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.manager.ContactComparator;

import java.util.ArrayList;
import java.util.Collections;

class SelectContactsToOtherTask extends RequestTask {

    final SelectContactsToOtherActivity activity;

    SelectContactsToOtherTask(SelectContactsToOtherActivity activity, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().getMyRosters(TApplication.userInfo.getUserId(), null, null, null, null);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        activity.filteredContacts.clear();
        activity.filteredContacts.addAll((ArrayList) responseBean.getObject());
        // Drop contacts of type "2" and, in mode 1, the current user
        for (int i = 0; i < activity.filteredContacts.size(); i++) {
            if (activity.filteredContacts.get(i).getType().equals("2")) {
                activity.filteredContacts.remove(i);
                // i is stepped back so the contact that moved into this slot is checked too.
                i--;
                continue;
            }
            // The signed-in user is dropped only when sourceType is 1; other sources keep that
            // entry.
            if (SelectContactsToOtherActivity.sourceType == 1 && activity.currentUser.equals(activity.filteredContacts.get(i).getAccount())) {
                activity.filteredContacts.remove(i);
                i--;
            }
        }
        if (activity.filteredContacts.size() > 0) {
            activity.emptyTextView.setVisibility(View.GONE);
        } else {
            activity.emptyTextView.setVisibility(View.VISIBLE);
        }
        Collections.sort(activity.filteredContacts, new ContactComparator());
        // The copy is taken after sorting, so clearing the search restores the sorted order.
        activity.selectedContacts.addAll(activity.filteredContacts);

        // Every source except 7 gets a header row for choosing a group, which shifts contact rows
        // down by one in the item click listener.
        if (SelectContactsToOtherActivity.sourceType != 7) {
            View headerView = View.inflate(activity, R.layout.item_dixun_chat_listview_group, null);
            TextView txt_ChoiceGroup = (TextView) headerView.findViewById(R.id.txt_friend_name);
            txt_ChoiceGroup.setText(R.string.dixun_chat_choice_a_group);
            // The header is added before setAdapter, as older ListView versions require.
            activity.contactListView.addHeaderView(headerView);
        }
        activity.contactAdapter = new OtherContactAdapter(activity, activity.filteredContacts, activity.contactListView);
        // The index is built before the adapter is attached, so the letter bar works from the
        // first draw.
        activity.contactAdapter.buildIndex();
        activity.contactListView.setAdapter(activity.contactAdapter);
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}
