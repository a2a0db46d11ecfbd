/*
 * Resets the custom account name to empty and restores the suggestion link, only while
 * currentUsername is non-empty.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

class ResetAccountClickListener implements View.OnClickListener {
    final MineCompleteInfoActivity activity;

    ResetAccountClickListener(MineCompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(activity.currentUsername)) {
            // currentUsername is emptied first and then written into the edit field, so the field
            // and the state end up equal; the empty name also makes repeat clicks do nothing.
            activity.currentUsername = "";
            activity.newUsernameEdit.setText(activity.currentUsername);
            activity.newUsernameEdit.setTextColor(Color.BLACK);
            activity.newNameTipText.setText("\u521b\u5efa\u81ea\u5b9a\u4e49\u8d26\u53f7\uff1a");
            activity.cancelSuggestText.setVisibility(View.GONE);
            activity.suggestToMeText.setVisibility(View.VISIBLE);
        }
    }
}
