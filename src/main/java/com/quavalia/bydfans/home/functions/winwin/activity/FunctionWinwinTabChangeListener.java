/*
 * Maps the checked radio button to a page index from 0 to 3 and shows that page in the activity's
 * ViewPager.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.UserSession;

class FunctionWinwinTabChangeListener implements RadioGroup.OnCheckedChangeListener {

    final FunctionWinwinActivity activity;

    FunctionWinwinTabChangeListener(FunctionWinwinActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_item_winwin: {
                activity.lastTabIndex = 0;
            }
            break;
            case R.id.radio_item_referee: {
                activity.lastTabIndex = 1;
            }
            break;
            case R.id.radio_item_bankcard: {
                // The bank card view is refreshed only for a logged-in user; the page switch
                // happens either way.
                if (UserSession.isLoggedIn()) {
                    activity.bankcardView.refresh();
                }
                activity.lastTabIndex = 2;
            }
            break;
            case R.id.radio_item_rule: {
                activity.lastTabIndex = 3;
            }
            break;
            // An unknown id leaves lastTabIndex as it was, so the previous page is selected again.
            default:
                break;
        }
        activity.viewPager.setCurrentItem(activity.lastTabIndex);
    }
}
