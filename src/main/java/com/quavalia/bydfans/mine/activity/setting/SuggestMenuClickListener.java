/*
 * Opens the sliding menu screen for choosing a feedback type. It passes the menu name, the
 * activity's type names and a pre-checked index derived from the current typeValue. The screen is
 * started for a result with request code 35 and a right-side enter animation.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.DiCarSlidingMenuActivity;

/**
 * 意见类型监听事件
 */
class SuggestMenuClickListener implements View.OnClickListener {

    private final MySuggestActivity activity;

    SuggestMenuClickListener(MySuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, DiCarSlidingMenuActivity.class);
        bundle.putString("menu", "suggest");
        bundle.putCharSequenceArray("messageMenuItem", activity.typeNames);
        // "1" checks index 0 and "2" checks index 1. Any other value sends no checkedId. typeValue
        // must not be null, or equals throws.
        if (activity.typeValue.equals("1")) {
            bundle.putInt("checkedId", 0);
        } else if (activity.typeValue.equals("2")) {
            bundle.putInt("checkedId", 1);
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 35);
        // The override is applied right after startActivityForResult so that it affects this
        // transition.
        activity.overridePendingTransition(R.anim.menu_enter_right, 0);
    }
}
