/*
 * Forwards a tap on a face in the face pager to GroupChatActivity.sendEmojiOrCustom, the same
 * method the long-press dialog's first option calls.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.view.FaceViewPager;

class FaceSelectListener implements FaceViewPager.FaceClickCallback {
    final GroupChatActivity activity;

    FaceSelectListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaceClick(FaceBean faceBean) {
        activity.sendEmojiOrCustom(faceBean);
    }
}
