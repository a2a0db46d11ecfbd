/*
 * Keeps the send button in step with the adapter's selection. After each toggle it reads how many
 * positions are selected, disables the button at zero and otherwise enables it with the count
 * appended.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.xmpp.adapter.PhotoSelectAdapter;

class MyPhotoSelectCountListener
    implements PhotoSelectAdapter.SelectionListener {

    final MyPhotoSelectActivity activity;

    MyPhotoSelectCountListener(MyPhotoSelectActivity myphotoselectactivity)
    {
        activity = myphotoselectactivity;
    }

    @Override
    public void onItemToggled(int i)
    {
        if (activity.photoAdapter.selectedPositions.size() == 0)
        {
            activity.sendButton.setEnabled(false);
            activity.sendButton.setText(activity.getString(R.string.complete));
            return;
        } else
        {
            activity.sendButton.setEnabled(true);
            // For example, three selected positions give the complete label followed by (3).
            activity.sendButton.setText((new StringBuilder()).append(activity.getString(R.string.complete)).append("(").append(activity.photoAdapter.selectedPositions.size()).append(")").toString());
            return;
        }
    }
}
