/*
 * Switches MineEditBankCardActivity from read-only to editing when the title view is tapped, but
 * only while the title's right text still equals the edit string.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.view.View;

import com.quavalia.bydfans.R;

class EditToggleClickListener implements View.OnClickListener {
    final MineEditBankCardActivity activity;

    EditToggleClickListener(MineEditBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.titleView.getTxt_right().getText()
                .toString()
                .equals(activity
                        .getString(R.string.edit))) {
            activity.setEditable(true);
            // Clearing the text makes later taps fail the check, so the switch happens at most
            // once.
            activity.titleView.getTxt_right().setText("");
            activity.okButton.setVisibility(View.VISIBLE);

            activity.hintLayout.setVisibility(View.VISIBLE);
            // This flag is what lets CitySelectClickListener open the city picker.
            activity.editing = true;
        }
    }
}
