/*
 * Switches the main screen between five tab fragments when a radio button is checked. Each change
 * hides all five fragments in a new transaction. It then records the chosen index and button id on
 * the activity, resets maskViewIndex, and shows fragments[currentTab]. Some tabs also act on their
 * own fragment first. Afterwards, the club tab and the message tab each show their guide mask
 * once, tracked by a "1" flag stored in preferences.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.fragment.DiCarFragment;
import com.quavalia.bydfans.dixun.fragment.DiXunFragment;
import com.quavalia.bydfans.mine.fragment.MineFragment;
import com.quavalia.bydfans.shopping.fragment.ShoppingFragment;

class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainTabCheckedListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.fragmentTransaction = activity.fragmentManager.beginTransaction();

        // Hiding every fragment first leaves exactly one visible after the show below. The
        // fragments array must hold at least five entries, ordered to match the currentTab values
        // set in the switch.
        activity.fragmentTransaction.hide(activity.fragments[0])
                .hide(activity.fragments[1]).hide(activity.fragments[2])
                .hide(activity.fragments[3]).hide(activity.fragments[4]);

        switch (checkedId) {
            case R.id.radio_home:
                activity.currentTab = 0;
                activity.checkedTabId = R.id.radio_home;
                activity.maskViewIndex = 0;
                break;
            case R.id.radio_club:
                activity.currentTab = 1;
                activity.checkedTabId = R.id.radio_club;
                activity.maskViewIndex = 0;
                break;
            case R.id.radio_shopping:
                activity.currentTab = 2;
                activity.checkedTabId = R.id.radio_shopping;
                activity.maskViewIndex = 0;
                final ShoppingFragment shoppingFragment = (ShoppingFragment) activity.fragmentManager
                        .findFragmentById(R.id.fragment_shopping);
                // The home page loads when nothing has been loaded yet, or when the static
                // isFirstLoad flag is still set.
                if (shoppingFragment.getCurrentUrl() == null) {
                    shoppingFragment.loadHome();
                } else {
                    if (ShoppingFragment.isFirstLoad) {
                        shoppingFragment.loadHome();
                    }
                }
                break;
            case R.id.radio_di_xun:
                // the message tab needs a logged-in user
                if (!UserSession.isLoggedIn()) {
                    // Checking home runs this method again, which shows the home tab. The
                    // transaction begun here is then dropped, because the return comes before its
                    // commit.
                    activity.groupTab.check(R.id.radio_home);

                    ActivityNavigator.startActivityForResult(activity,
                            LoginOrRegistActivity.class,
                            33);
                    return;
                }

                if (TApplication.unreadMessageCount > 0) {
                    DiXunFragment diXuntFragment = (DiXunFragment) activity.fragmentManager
                            .findFragmentById(R.id.fragment_di_xun);
                    diXuntFragment.showMessageTab();
                }
                activity.currentTab = 3;
                activity.checkedTabId = R.id.radio_di_xun;
                activity.maskViewIndex = 0;
                break;
            case R.id.radio_mine:
                activity.currentTab = 4;
                activity.checkedTabId = R.id.radio_mine;
                activity.maskViewIndex = 0;
                final MineFragment mineFragment = (MineFragment) activity.fragmentManager
                        .findFragmentById(R.id.fragment_mine);
                mineFragment.refreshServiceItems();
                break;
            // An unknown id leaves currentTab unchanged, so the previously shown tab is shown
            // again after all five were hidden.
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved. If that state is later restored, this change may be lost.
        activity.fragmentTransaction.show(activity.fragments[activity.currentTab]).commitAllowingStateLoss();

        // show the guide mask once per tab
        if (activity.currentTab == 1) {
            // The flag is read under the key maskShowInfos[0], with "0" as the default. Any value
            // other than "1" shows the guide and then stores "1", so later visits skip it.
            if (!"1".equals(SharedPrefs.getStringPref(activity,
                    activity.getString(R.string.sp_key_file_guide_show_is_first), 0,
                    activity.maskShowInfos[0], "0"))) {
                activity.showMask(activity.maskShowInfos[0]);
                SharedPrefs.putStringPref(activity,
                        activity.getString(R.string.sp_key_file_guide_show_is_first), 0,
                        activity.maskShowInfos[0], "1");
                DiCarFragment diCarFragment = (DiCarFragment) activity.getSupportFragmentManager().findFragmentById(
                        R.id.fragment_club);
                // The club fragment is told that the guide has appeared. The matching onGuideNext
                // calls come from the guide's click listener.
                diCarFragment.onGuideShow();
            }
        } else if (activity.currentTab == 3) {
            // The message tab uses the same once-only check, keyed by maskShowInfos[1].
            if (!"1".equals(SharedPrefs.getStringPref(activity,
                    activity.getString(R.string.sp_key_file_guide_show_is_first), 0,
                    activity.maskShowInfos[1], "0"))) {
                activity.showMask(activity.maskShowInfos[1]);
                SharedPrefs.putStringPref(activity,
                        activity.getString(R.string.sp_key_file_guide_show_is_first), 0,
                        activity.maskShowInfos[1], "1");
            }
        }
    }

}
