/*
 * Routes a tap on a row in AllArmActivity's message list to a screen chosen by that row's type
 * string. The row is looked up in the activity's messages list by position. For the "tipask" type,
 * the adapter's unread count is passed along as an intent extra.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.activity.WinwinMessageActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class AllArmItemClickListener implements AdapterView.OnItemClickListener {

    final AllArmActivity activity;

    AllArmItemClickListener(AllArmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                                  int position, long paramLong) {
        // The position indexes activity.messages directly, so the adapter must present rows in
        // that list's order. A type other than the three handled values opens nothing.
        String type = activity.messages.get(position).getType();
        if (type.equals("winwin")) {
            ActivityNavigator.startActivity(activity, WinwinMessageActivity.class);
        } else if (type.equals("post")) {
            ActivityNavigator.startActivity(activity, DiscussReplyActivity.class);
        } else if (type.equals("tipask")) {
            ActivityNavigator.startActivityWithExtra(activity, QuestionAnswerActivity.class, activity.adapter.getUnreadCount(),
                    activity.getString(R.string.intent_key_dixun_msg_nums));
        }
    }

}
