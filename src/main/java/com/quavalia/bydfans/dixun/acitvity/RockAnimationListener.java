/*
 * Animation callbacks for the shake screen. Results are shown when the animation starts and
 * stopRocking runs when it ends; repeats are ignored.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.animation.Animation;

class RockAnimationListener implements Animation.AnimationListener {

    final RockActivity activity;

    RockAnimationListener(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.showRockResults();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.stopRocking();
    }
}
