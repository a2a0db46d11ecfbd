/*
 * After each toggle in the async adapter, reads how many positions are selected and updates the
 * send button. At zero it is disabled and shows the plain complete label; otherwise it is enabled
 * and shows the count in brackets.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.xmpp.adapter.AsyncPhotoSelectAdapter;

class PhotoSelectCountListener
    implements AsyncPhotoSelectAdapter.AsyncSelectionListener {

    final PhotoSelectActivity activity;

    PhotoSelectCountListener(PhotoSelectActivity photoselectactivity)
    {
        activity = photoselectactivity;
    }

    @Override
    public void onItemToggled(int i)
    {
        if (activity.adapter.selectedPositions.size() == 0)
        {
            activity.sendButton.setEnabled(false);
            activity.sendButton.setText(activity.getString(R.string.complete));
            return;
        } else
        {
            activity.sendButton.setEnabled(true);
            // For example, two selections give the complete label followed by (2).
            activity.sendButton.setText((new StringBuilder()).append(activity.getString(R.string.complete)).append("(").append(activity.adapter.selectedPositions.size()).append(")").toString());
            return;
        }
    }
}
