/*
 * Watches the reward field and shows the gold left after the chosen reward, both in goldCountText
 * and in goldPopup.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ViewUtils;

class RewardWatcher implements TextWatcher {
        final DiCarQAAskActivity activity;

        RewardWatcher(DiCarQAAskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The new text s is not read; the value shown is userGold minus selectedGold, so 100
            // and 20 show "80". selectedGold must therefore already hold the new reward when the
            // text changes.
            ViewUtils.setColoredText(activity.goldCountText, activity.userGold - activity.selectedGold + "", "您目前有" + (activity.userGold - activity.selectedGold) + "金币", activity.getResources().getColor(R.color.red_3c));
            // The popup is updated only once it exists.
            if (activity.goldPopup != null) {
                activity.goldPopup.setGold(activity.userGold - activity.selectedGold);
            }
        }
    }
