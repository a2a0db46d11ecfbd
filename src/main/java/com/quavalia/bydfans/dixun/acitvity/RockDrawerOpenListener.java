/*
 * When the sliding drawer opens, the title is hidden with top_hidden. The circle image starts the
 * activity's shared rotateAnimation, and the handle gets its close-state background.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;

import com.quavalia.bydfans.R;

class RockDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    final RockActivity activity;

    RockDrawerOpenListener(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened() {
        Animation myAnimationHidden = AnimationUtils.loadAnimation(activity,
                R.anim.top_hidden);
        // fillAfter keeps the title hidden after the animation ends, not restored to its start
        // position.
        myAnimationHidden.setFillAfter(true);
        activity.titleView.startAnimation(myAnimationHidden);
        activity.circleRunImage.startAnimation(activity.rotateAnimation);
        activity.handleImage.setBackgroundResource(R.drawable.sliding_hander_bg_close);
    }
}
