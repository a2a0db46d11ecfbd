/*
 * Routes taps on the bank-card view's rows, and a logged-out user is sent to LoginOrRegistActivity
 * from any handled row. When logged in, both bind-card rows open ChooseBankCardActivity with
 * isWinwin set to true, but only when getIsCarOwner returns "1"; otherwise they show the
 * exit-login dialog. The phone row opens MineInfoUpdateTelActivity for a result.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.activity.ChooseBankCardActivity;
import com.quavalia.bydfans.mine.activity.info.MineInfoUpdateTelActivity;

class BankcardClickListener implements View.OnClickListener {
    final FunctionWinwinBankcardView view;

    BankcardClickListener(FunctionWinwinBankcardView winwinbankcardview) {
        super();
        view = winwinbankcardview;
    }

    @Override
    public void onClick(View view1) {
        switch (view1.getId()) {
            // Taps on any other view are ignored.
            default:
                return;

            case R.id.rl_bund_bank_card:
            case R.id.rl_bund_bank_card_had:
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.startActivity(view.context, LoginOrRegistActivity.class);
                } else if ("1".equals(TApplication.userInfo.getIsCarOwner())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isWinwin", true);
                    ActivityNavigator.startActivity(view.context, ChooseBankCardActivity.class, bundle);
                } else {
                    DialogUtils.showExitLoginDialog(view.context);
                }
                return;

            // Breaks out of the switch so the phone-row handling below runs. Only this id reaches
            // that code, because every other case returns.
            case R.id.rl_bund_tele_number:
                break;
        }
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.startActivity(view.context, LoginOrRegistActivity.class);
            return;
        } else {
            // Started for a result with request code 29, which the code handling the result must
            // match.
            ActivityNavigator.startActivityForResult(view.context, MineInfoUpdateTelActivity.class, 29);
            return;
        }
    }
}
