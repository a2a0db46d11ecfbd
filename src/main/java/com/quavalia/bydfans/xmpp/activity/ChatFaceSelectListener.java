/*
 * Passes each face tapped in the face picker straight to the owning chat activity, which decides
 * what to do with the selected face.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.view.FaceViewPager;

/**
 * 监听表情选择面板中表情的点击事件
 *
 */
class ChatFaceSelectListener implements FaceViewPager.FaceClickCallback {

    final ChatActivity activity;

    ChatFaceSelectListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onFaceClick(FaceBean faceBean) {
        this.activity.handleFaceSelected(faceBean);
    }
}
