/*
 * Opens the sliding sort menu for the post list and waits for the chosen order under request code
 * 32.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.DiCarSlidingMenuActivity;

class InvitationSortClickListener implements View.OnClickListener {
    final MineForumInvitationActivity activity;

    InvitationSortClickListener(MineForumInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, DiCarSlidingMenuActivity.class);
        // The extras carry the menu kind, the option labels and the selected index.
        // MineForumInvitationActivity.onActivityResult reads the "type" extra back for request
        // code 32.
        bundle.putString("menu", "suggest");
        bundle.putCharSequenceArray("messageMenuItem", activity.sortOptions);
        bundle.putInt("checkedId", activity.checkedSortId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 32);
        // The menu slides in from the right; passing 0 gives this screen no exit animation.
        activity.overridePendingTransition(R.anim.menu_enter_right, 0);
    }
}
