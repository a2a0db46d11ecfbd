/*
 * Handles taps on the group chat's extra-actions grid the same way the private chat does. The
 * position indexes the activity's moreIcons, and the drawable id there chooses the video or the
 * image picker dialog.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;

class GroupChatMoreItemClickListener implements AdapterView.OnItemClickListener {
    final GroupChatActivity activity;

    GroupChatMoreItemClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any other icon id matches no case and the tap is ignored. Position must lie inside
        // moreIcons.
        switch (activity.moreIcons[position]) {
            case R.drawable.chat_more_ic_video:
                DialogUtils.showVideoPickDialog(activity);
                break;
            case R.drawable.chat_more_ic_pic:
                DialogUtils.showSelectImageDialog(activity);
                break;
        }
    }
}
