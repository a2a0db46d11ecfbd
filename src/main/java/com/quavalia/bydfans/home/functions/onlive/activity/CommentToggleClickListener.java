/*
 * Toggles the comment section ll_comm. A selected upDownImage means the section is hidden. Showing
 * the section turns the arrow up and posts a ScrollDownRunnable, while hiding it turns the arrow
 * down.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.quavalia.bydfans.R;

class CommentToggleClickListener implements View.OnClickListener {
    final LiveShowInfoActivity activity;

    CommentToggleClickListener(LiveShowInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.upDownImage.isSelected()) {
            ((LinearLayout) activity.findViewById(R.id.ll_comm)).setVisibility(View.VISIBLE);
            activity.upDownImage.setSelected(false);
            activity.upDownImage.setImageResource(R.drawable.arrow_up);
            // The scroll is posted to the scroll view, so it runs after this click handling has
            // finished rather than inside it.
            activity.scrollView.post(new ScrollDownRunnable(this));
        } else {
            ((LinearLayout) activity.findViewById(R.id.ll_comm)).setVisibility(View.GONE);
            activity.upDownImage.setSelected(true);
            activity.upDownImage.setImageResource(R.drawable.arrow_down);
        }
    }
}
