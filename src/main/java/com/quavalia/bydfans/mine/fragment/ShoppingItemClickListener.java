package com.quavalia.bydfans.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.ChooseBankCardActivity;
import com.quavalia.bydfans.mine.activity.shopping.MineShoppingActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.UserSession;

/**
 * Rows 0, 2 and 3 open the shopping screen with webUrlType 1, 2 and 3. Row 1 opens the bank card
 * chooser, which needs a login.
 */
class ShoppingItemClickListener implements AdapterView.OnItemClickListener {
    final MineFragment mineFragment;

    ShoppingItemClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // webUrlType is static, so it is written right before each launch; the shopping
                // screen sees the value from the most recent tap.
                MineShoppingActivity.webUrlType = 1;
                ActivityNavigator.startActivity(mineFragment.getActivity(), MineShoppingActivity.class);
                break;
            case 1:
                if (UserSession.isLoggedIn()) {
                    Bundle intent = new Bundle();
                    // The card chooser is opened with isWinwin set to false.
                    intent.putBoolean("isWinwin", false);
                    ActivityNavigator.startActivity(mineFragment.getActivity(), ChooseBankCardActivity.class, intent);
                } else {
                    // Without a login the card chooser is not opened; the login screen opens with
                    // 33 instead.
                    ActivityNavigator.startActivityForResult(mineFragment.getActivity(), LoginOrRegistActivity.class, 33);
                }
                break;
            case 2:
                MineShoppingActivity.webUrlType = 2;
                ActivityNavigator.startActivity(mineFragment.getActivity(), MineShoppingActivity.class);
                break;
            case 3:
                MineShoppingActivity.webUrlType = 3;
                ActivityNavigator.startActivity(mineFragment.getActivity(), MineShoppingActivity.class);
                break;
            default:
                break;
        }

    }
}
