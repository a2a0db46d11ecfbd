package com.quavalia.bydfans.dixun.view;

import android.view.View;

import com.quavalia.bydfans.dixun.acitvity.AllArmActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

/** The notifications row on top of the conversations opens the notification centre. */
class AllArmClickListener implements View.OnClickListener {
    final DiXunMessageContentView view;

    AllArmClickListener(DiXunMessageContentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(view.context, AllArmActivity.class);
    }
}
