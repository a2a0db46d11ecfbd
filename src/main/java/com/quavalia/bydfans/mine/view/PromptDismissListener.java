/*
 * Closes the owning PromptPopup; PromptPopup attaches it to its ok button.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class PromptDismissListener implements View.OnClickListener {
    final PromptPopup promptPopup;

    PromptDismissListener(PromptPopup promptPopup) {
        this.promptPopup = promptPopup;
    }

    @Override
    public void onClick(View v) {
        promptPopup.dismiss();
    }
}
