/*
 * Keeps the gold-reward choice within the user's balance and shows the balance left after the
 * reward. Each radio id maps to 0, 10, 20, 30 or 50. If the balance covers the choice, the
 * remainder is shown. Otherwise, for balances of 10 to 59, the listener checks the largest
 * affordable option and toasts that cap. For smaller balances it unchecks the paid options and
 * toasts that no reward is possible.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class GoldCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final GoldSelectPopup popup;
    /**
     * Copy of the balance passed to the popup constructor; GoldSelectPopup.setGold does not change
     * it.
     */
    final int gold;
    final Context context;

    GoldCheckedListener(GoldSelectPopup popup, int gold, Context context) {
        this.popup = popup;
        this.gold = gold;
        this.context = context;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int count = 0;
        switch (checkedId) {
            case R.id.rb_qa_select_gold_1:
                count = 10;
                break;
            case R.id.rb_qa_select_gold_2:
                count = 20;
                break;
            case R.id.rb_qa_select_gold_3:
                count = 30;
                break;
            case R.id.rb_qa_select_gold_4:
                count = 50;
                break;
            case R.id.rb_qa_select_gold_0:
                count = 0;
                break;
        }
        // Example: a balance of 25 with 30 chosen gives -5, so the fallback below runs.
        int rema = gold - count;
        if (rema >= 0) {
            popup.goldCountText.setText((gold - count) + "");
        } else {
            // Balances of 10 to 59 are downgraded. 25/10 = 2 checks the 20 button and shows 5
            // left. 45/10 = 4 shares the 30 case, since there is no 40 button.
            if (gold != 0 && gold / 10 >= 1 && gold / 10 <= 5) {
                // Calling check on the group fires this listener again with the new, affordable
                // id, which then takes the first branch.
                switch (gold / 10) {
                    case 0:
                        count = 0;
                        popup.goldGroup.check(R.id.rb_qa_select_gold_0);
                        break;
                    case 1:
                        count = 10;
                        popup.goldGroup.check(R.id.rb_qa_select_gold_1);
                        break;
                    case 2:
                        count = 20;
                        popup.goldGroup.check(R.id.rb_qa_select_gold_2);
                        break;
                    case 3:
                    case 4:
                        count = 30;
                        popup.goldGroup.check(R.id.rb_qa_select_gold_3);
                        break;
                    case 5:
                        count = 50;
                        popup.goldGroup.check(R.id.rb_qa_select_gold_4);
                        break;
                }
                ToastUtils.showToast(context,
                        "金币不足,最多只能悬赏" + count + "金币!");
                popup.goldCountText.setText((gold - count) + "");
            } else {
                // Only a balance under 10 reaches here, because 60 or more always covers the 50
                // maximum. The four paid buttons are unchecked, and the full balance is shown.
                popup.gold1Button.setChecked(false);
                popup.gold2Button.setChecked(false);
                popup.gold3Button.setChecked(false);
                popup.gold4Button.setChecked(false);
                popup.goldCountText.setText(gold + "");
                ToastUtils.showToast(context,
                        "金币不足,无法进行悬赏提问!");
            }
        }
    }
}
