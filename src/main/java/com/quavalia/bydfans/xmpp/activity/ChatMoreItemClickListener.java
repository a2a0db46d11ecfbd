/*
 * Handles taps on the private chat's extra-actions grid. The tapped position is looked up in the
 * activity's moreIcons array, and the drawable id found there picks which picker dialog opens.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;

class ChatMoreItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    ChatMoreItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position must lie inside moreIcons. Any icon id other than the two below matches no
        // case, so the tap does nothing.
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
