/*
 * Toggles the comment section on VODLiveActivity. The selected state of upDownImage stands for
 * "collapsed", and the arrow image is switched to match.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.quavalia.bydfans.R;

class ExpandToggleListener implements View.OnClickListener
{
    final VODLiveActivity activity;

    @Override
    public void onClick(View view)
    {
        // When the image is selected, the section is currently hidden, so this branch shows it and
        // clears the selection.
        if (activity.upDownImage.isSelected())
        {
            ((LinearLayout) activity.findViewById(R.id.ll_comm)).setVisibility(View.VISIBLE);
            activity.upDownImage.setSelected(false);
            activity.upDownImage.setImageResource(R.drawable.arrow_up);
            // The scroll is posted rather than run directly, so it takes place after the newly
            // shown section has gone through layout.
            activity.scrollView.post(new ScrollRunnable(this));
        } else
        {
            ((LinearLayout) activity.findViewById(R.id.ll_comm)).setVisibility(View.GONE);
            activity.upDownImage.setSelected(true);
            activity.upDownImage.setImageResource(R.drawable.arrow_down);
        }
    }

    ExpandToggleListener(VODLiveActivity vodliveactivity)
    {
        activity = vodliveactivity;
    }
}
