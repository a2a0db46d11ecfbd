/*
 * Click handler for the contact list: the clicked row comes from the adapter and is compared by
 * identity with the view's two fixed rows, so they must be the same objects that
 * FriendContentHandler puts in the display list.
 */
package com.quavalia.bydfans.dixun.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dixun.acitvity.ChoiceGroupActivity;
import com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

/**
 * A contact row: "new friends" opens the requests, "group chat" the saved groups (mode 2), a
 * friend their profile.
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final DiXunFriendContentView view;

    FriendItemClickListener(DiXunFriendContentView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Anything that is not a ContactBean, null included, is ignored.
        if (!(item instanceof ContactBean)) {
            return;
        }
        // A reference check: a friend with the same fields as a fixed row still opens a profile.
        if (item == view.newFriendItem) {
            // The unread request count is cleared before the requests screen opens.
            view.clearUnreadCount();
            ActivityNavigator.startActivity(view.context, NewFriendsActivity.class);
        } else if (item == view.groupChatItem) {
            // mode and sourceType are statics read by the next screen, so each one is set right
            // before its launch.
            ChoiceGroupActivity.mode = 2;
            ActivityNavigator.startActivity(view.context, ChoiceGroupActivity.class);
        } else {
            Bundle data = new Bundle();
            // The profile screen gets the friend's dixun number under the intent_key_dixun_num
            // key.
            data.putString(view.context.getString(R.string.intent_key_dixun_num), ((ContactBean) item).getDixunNum());
            MemberInfoActivity.sourceType = 2;
            ActivityNavigator.startActivity(view.context, MemberInfoActivity.class, data);
        }
    }
}
