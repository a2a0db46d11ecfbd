/*
 * Steps a guide mask through its pages, one page per click. Each click clears the current page and
 * advances the activity's shared maskViewIndex. It then shows the page at that index, or takes the
 * mask layout out of its container once the index has passed the last page. On the dicar tab, each
 * step also tells the club fragment to move its own guide forward.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.fragment.DiCarFragment;

import java.util.ArrayList;

class GuideClickListener implements View.OnClickListener {
    final MainActivity activity;
    final RelativeLayout layout;
    final String tabName;
    final ArrayList pages;
    final FrameLayout container;

    GuideClickListener(MainActivity act, RelativeLayout views,
                       String tab, ArrayList data, FrameLayout cont) {
        activity = act;
        layout = views;
        tabName = tab;
        pages = data;
        container = cont;
    }

    @Override
    public void onClick(View v) {
        // advance to the next guide page, or remove the mask after the last one
        layout.removeAllViews();
        activity.maskViewIndex++;
        if (tabName.equals("main_dicar")) {
            if (activity.maskViewIndex > 0) {
                DiCarFragment diCarFragment = (DiCarFragment) activity.fragmentManager
                        .findFragmentById(R.id.fragment_club);
                diCarFragment.onGuideNext();
            }
        } else if (tabName.equals("main_dixun")) {

        }

        // With three pages and the index starting at 0, clicks raise it to 1, 2 and then 3. The
        // third click finds 3 >= 3 and removes the layout instead of adding a page.
        if (activity.maskViewIndex >= pages.size()) {
            container.removeView(layout);
        } else {
            layout.addView((View) pages.get(activity.maskViewIndex));
        }
    }
}
