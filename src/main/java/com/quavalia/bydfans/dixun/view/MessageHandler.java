package com.quavalia.bydfans.dixun.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

import java.util.ArrayList;

/**
 * 1: the conversations read from the store (shown, or searched again when the box has text; the
 * unread total goes to the tab badge); 2: the number of unread notifications on the top row.
 */
class MessageHandler extends Handler {
    final DiXunMessageContentView view;

    MessageHandler(DiXunMessageContentView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ArrayList<ContactBean> list = (ArrayList<ContactBean>) msg.obj;
                view.allMessages.clear();
                view.allMessages.addAll(list);
                String query = view.searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(query)) {
                    view.showSearchResults(view.allMessages);
                } else {
                    view.startSearch(query);
                }
                view.updateMessageList(list);
                TApplication.unreadMessageCount = view.armMsgCount;
                view.context.sendBroadcast(new Intent("com.quavalia.bydfans.messagetab.newmessagetips"));
                break;
            case 2:
                int count = (Integer) msg.obj;
                view.armCountText.setText(String.valueOf(count));
                view.armCountText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }
}
