/*
 * Opens DiCarSlidingMenuActivity with the extra menu=forum and a custom enter/exit animation.
 * Clicks that DoubleClickGuard reports as repeats are dropped.
 */
package com.quavalia.bydfans.dicar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.DiCarSlidingMenuActivity;
import com.quavalia.bydfans.util.DoubleClickGuard;

class ForumMenuClickListener implements View.OnClickListener {
    final DiCarForumView view;
    final Context context;

    ForumMenuClickListener(DiCarForumView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickGuard.isDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this.context, DiCarSlidingMenuActivity.class);
        intent.putExtra("menu", "forum");
        // After starting, the context is cast to Activity for overridePendingTransition, so this
        // listener must be built with an Activity context or the cast throws.
        this.context.startActivity(intent);
        ((Activity) this.context).overridePendingTransition(R.anim.enter_exit,
                R.anim.exit_enter);
    }
}
