/*
 * Saves the bank card form when the OK button is tapped. Nothing happens unless validateInput
 * passes; then fillBankCard copies the inputs into bankCard, and the activity's mode picks
 * requestUpdate for "1" or requestAdd for "2". Any other mode sends nothing.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.view.View;

class SaveBankCardClickListener implements View.OnClickListener {
    final MineEditBankCardActivity activity;

    SaveBankCardClickListener(MineEditBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput()) {
            activity.fillBankCard();

            if (activity.mode.equals("1")) {
                activity.requestUpdate();
            } else if (activity.mode.equals("2")) {
                activity.requestAdd();
            }

        }
    }
}
