/*
 * When the sliding drawer closes, the title slides back in with top_show and the handle gets its
 * open-state background.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;

import com.quavalia.bydfans.R;

class RockDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    final RockActivity activity;

    RockDrawerCloseListener(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed() {
        Animation myAnimationShow = AnimationUtils.loadAnimation(activity, R.anim.top_show);
        // fillAfter keeps the title in the animation's end state instead of snapping back.
        myAnimationShow.setFillAfter(true);
        activity.titleView.startAnimation(myAnimationShow);
        activity.handleImage.setBackgroundResource(R.drawable.sliding_hander_bg_open);
    }
}
