/*
 * Opens the sliding menu screen in its Q&A mode, sliding in from the right. It drops clicks that
 * the shared throttle reports as recent.
 */
package com.quavalia.bydfans.dicar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.Throttle;
import com.quavalia.bydfans.dicar.activity.DiCarSlidingMenuActivity;

class OpenMenuClickListener implements View.OnClickListener {
    final DiCarQuestionAndAnswerView view;
    final Context context;

    OpenMenuClickListener(DiCarQuestionAndAnswerView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void onClick(View v) {
        // A click that isRecentRequest flags within 2000 ms under the default key only logs the
        // current time and returns.
        if (Throttle.getInstance().isRecentRequest(Throttle.defaultKey, 2000)) {
            LogUtil.debug(System.currentTimeMillis() + "");
            return;
        }
        Intent intent = new Intent(context,
                DiCarSlidingMenuActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(context.getString(R.string.intent_key_dicar_menu),
                DiCarSlidingMenuActivity.forumQaType);
        intent.putExtras(bundle);
        // The cast requires the listener to have been built with an Activity context.
        // overridePendingTransition must come right after startActivity to animate that
        // transition.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.menu_enter_right,
                0);
    }
}
