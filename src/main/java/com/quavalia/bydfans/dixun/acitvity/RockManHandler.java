/*
 * Handler for RockManActivity. Message 1 carries the list from RockManLoadTask to addRockMen.
 * Message 0, from RockManClearTask, empties rockMen, greys the right title text, makes it
 * unclickable and redraws.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;

import java.util.ArrayList;

class RockManHandler extends Handler {

    final RockManActivity activity;

    RockManHandler(RockManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // The cast is unchecked; obj must be the list RockManLoadTask sends.
                activity.addRockMen((ArrayList<MemberInfoBean>) msg.obj);
                break;
            case 0:
                // The list is emptied before notifyDataSetChanged so the adapter redraws from an
                // empty list.
                activity.rockMen.clear();
                activity.titleView.getTxt_right().setTextColor(activity.getResources().getColor(R.color.gray78));
                activity.titleView.getLl_title_right().setClickable(false);
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
