/*
 * Turns the checked contacts of SelectContactsActivity into either a group invitation or a card
 * share when submit is pressed. It scans selectedContacts, the full roster list, against
 * checkedMap keyed by dixun number. Because of this, a checked contact still counts while a search
 * hides it.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;

import java.util.ArrayList;

/**
 * Submits the selection. With requestCode "1" it broadcasts the chosen members' JIDs with the
 * group id, name and portrait. With "0" it puts the chosen contacts into
 * TApplication.shareContacts and finishes. Any other code does nothing.
 */
class SelectContactsSubmitListener implements View.OnClickListener {

    final SelectContactsActivity activity;

    SelectContactsSubmitListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(activity.requestCode)) {
            ArrayList<String> newMembers = new ArrayList<String>();
            // Checked contacts are sent by JID, not by dixun number.
            for (int i = 0; i < activity.selectedContacts.size(); i++) {
                if (activity.contactAdapter.checkedMap.containsKey(activity.selectedContacts.get(i).getDixunNum())) {
                    newMembers.add(activity.selectedContacts.get(i).getUserJid());
                }
            }
            // If nothing is checked, a hint toast shows and nothing is sent.
            if (newMembers.size() == 0) {
                ToastUtils.showToast(activity, activity.getString(R.string.activity_selectcontant_tip));
            } else {
                // The loading dialog stays up until SelectContactsReceiver hears of either a
                // successful send or a disconnect.
                DialogUtils.showLoading(activity, activity.getString(R.string.process_send_require_wait));
                Intent intent = new Intent();
                intent.putStringArrayListExtra("list", newMembers);
                intent.putExtra(activity.getString(R.string.intent_key_id), activity.groupId);
                intent.putExtra(activity.getString(R.string.intent_key_group_name), activity.groupName);
                intent.putExtra(activity.getString(R.string.intent_key_group_portrait), activity.groupPortrait);
                // The invitation reaches the chat service through this broadcast action, and the
                // outcome arrives as a separate broadcast that SelectContactsReceiver handles.
                intent.setAction("com.quavalia.bydfans.service.ChatService.invitefriend");
                activity.sendBroadcast(intent);
            }
        } else if ("0".equals(activity.requestCode)) {
            // The list is cleared first so contacts from an earlier share do not stay in it.
            TApplication.shareContacts.clear();
            for (int i = 0; i < activity.selectedContacts.size(); i++) {
                if (activity.contactAdapter.checkedMap.containsKey(activity.selectedContacts.get(i).getDixunNum())) {
                    TApplication.shareContacts.add(activity.selectedContacts.get(i));
                }
            }
            if (TApplication.shareContacts.size() == 0) {
                ToastUtils.showToast(activity, activity.getString(R.string.activity_selectcontant_tip));
            } else {
                // Announces the share, sets ChatActivity to mode 2 and closes with the exit
                // animation. overridePendingTransition follows finish so the animation applies to
                // this close.
                Intent intent = new Intent("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.card");
                activity.sendBroadcast(intent);
                ChatActivity.chatMode = 2;
                activity.finish();
                activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
            }
        }
    }
}
