/*
 * Reacts to long presses in the chat face pager. Only faces in the custom group open a list of
 * operations, and the choice made there goes to ChatEmojiMenuListener together with the pressed
 * face.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.view.FaceView;
import com.quavalia.bydfans.xmpp.view.FaceViewPager;

class ChatFaceClickListener
    implements FaceViewPager.FaceClickListener {

    final ChatActivity activity;

    ChatFaceClickListener(ChatActivity chatactivity)
    {
        activity = chatactivity;
    }

    @Override
    public void onFaceLongClick(FaceBean facebean)
    {
        if (FaceView.CUSTOM_GROUP.equals(facebean.getGroup()))
        {
            // Positions in this array are the indices that ChatEmojiMenuListener switches on, 0
            // and 1.
            String[] operations = activity.getResources().getStringArray(R.array.custom_list_oper);
            DialogUtils.showOperationListDialog(activity, operations, new ChatEmojiMenuListener(this, facebean));
        }
    }
}
