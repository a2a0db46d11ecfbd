/*
 * Clears the custom account name and restores the suggestion link, only when currentUsername is
 * non-empty; a null or empty name does nothing.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

class ClearAccountClickListener implements View.OnClickListener {
    final MineCompleteInfoActivity activity;

    ClearAccountClickListener(MineCompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(activity.currentUsername)) {
            // Resetting currentUsername to empty makes a second click a no-op until a name is set
            // again.
            activity.newUsernameEdit.setText("");
            activity.newUsernameEdit.setTextColor(Color.BLACK);
            activity.newNameTipText.setText("\u521b\u5efa\u81ea\u5b9a\u4e49\u8d26\u53f7\uff1a");
            activity.currentUsername = "";
            activity.cancelSuggestText.setVisibility(View.GONE);
            activity.suggestToMeText.setVisibility(View.VISIBLE);
        }
    }
}
