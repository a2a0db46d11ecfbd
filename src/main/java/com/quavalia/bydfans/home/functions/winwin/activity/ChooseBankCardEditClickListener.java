/*
 * Toggles the bank card list between browsing and edit mode from one button, using the button's
 * own text as the state.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.view.View;

import com.quavalia.bydfans.R;

class ChooseBankCardEditClickListener implements View.OnClickListener {

    final ChooseBankCardActivity activity;

    ChooseBankCardEditClickListener(ChooseBankCardActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // A label ending with the edit string means browsing, so this branch enters edit mode:
        // drag is turned on, the footer is hidden and the label switches to complete.
        if (activity.rightTextView.getText().toString()
                .endsWith(activity.getResources().getString(R.string.edit))) {
            activity.bankAdapter.setEditMode(true);
            activity.rightTextView.setText(activity.getResources().getString(
                    R.string.complete));
            activity.footerView.setVisibility(View.GONE);
            activity.listView.setDragEnabled(true);
        } else {
            // Leaving edit mode hands the adapter's current cards to deleteBankCards before
            // resetting the label, footer, slides and drag.
            activity.deleteBankCards(activity.bankAdapter.getCards());
            activity.footerView.setVisibility(View.VISIBLE);
            activity.rightTextView.setText(activity.getResources().getString(R.string.edit));
            activity.bankAdapter.setEditMode(false);
            activity.bankAdapter.closeOpenSlide();
            activity.listView.setDragEnabled(false);
        }
        // Redraws the list after either branch so the new mode shows.
        activity.bankAdapter.notifyDataSetChanged();
    }
}
