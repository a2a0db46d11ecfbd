/*
 * Fades MineFragment's title bar according to the scroll offset y. Past expandedHeight the bar is
 * opaque, with the bg_f7 background, blue title and gear icon. At or below expandedHeight it keeps
 * the transparent style, white text and install icon, and only its content alpha varies.
 */
package com.quavalia.bydfans.mine.fragment;

import android.graphics.Color;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.listener.ScrollListener;
import com.quavalia.bydfans.view.BaseScrollView;

class ScrollChangeListener implements ScrollListener {
    final MineFragment mineFragment;

    ScrollChangeListener(MineFragment fm) {
        mineFragment = fm;
    }

    @Override
    public void onScrolled(BaseScrollView scrollView, int x, int y, int dx, int dy) {
        if (y > mineFragment.expandedHeight) {
            mineFragment.titleView.setTransparentStyle(false);
            mineFragment.titleView.setContentBackgroudAlpha(1.0F);
            mineFragment.titleView.setContentBackgroud(mineFragment.getResources().getColor(R.color.bg_f7));
            mineFragment.titleView.getTxt_title_name().setTextColor(mineFragment.getActivity().
                    getResources().getColor(R.color.text_blue));
            mineFragment.titleView.getTxt_right_img().setBackgroundResource(R.drawable.mine_gear);
        } else if (y > mineFragment.collapsedHeight) {
            // Alpha rises linearly across the 42 dp band. With pixel heights 140 and 98, y = 119
            // gives (119 - 98) / 42 = 0.5. The float cast on the numerator stops the division from
            // truncating to 0.
            mineFragment.titleView.setContentBackgroudAlpha((float)
                    (y - mineFragment.collapsedHeight)
                    / (mineFragment.expandedHeight - mineFragment.collapsedHeight));
            mineFragment.titleView.setTransparentStyle(true);
            mineFragment.titleView.getTxt_title_name().setTextColor(Color.WHITE);
            mineFragment.titleView.getTxt_right_img().setBackgroundResource(R.drawable.mine_install);
        } else {
            // Below collapsedHeight, alpha grows again as y falls, as (collapsedHeight - y) /
            // band, and is capped at 1 once that distance exceeds the band. With 98 and 42, y = 77
            // gives 0.5 and y = 0 gives 1, while the background colour here is transparent.
            if ((mineFragment.collapsedHeight - y) <= (mineFragment.expandedHeight - mineFragment.collapsedHeight)) {
                mineFragment.titleView.setContentBackgroudAlpha((float)
                        (mineFragment.collapsedHeight - y)
                        / (mineFragment.expandedHeight - mineFragment.collapsedHeight));
            } else {
                mineFragment.titleView.setContentBackgroudAlpha(1.0F);
            }
            mineFragment.titleView.setTransparentStyle(true);
            mineFragment.titleView.setContentBackgroud(mineFragment.getResources().getColor(R.color.transparent));
            mineFragment.titleView.getTxt_title_name().setTextColor(Color.WHITE);
            mineFragment.titleView.getTxt_right_img().setBackgroundResource(R.drawable.mine_install);
        }
    }


}
