/*
 * Handles taps in a list of third-party login options by position. Positions 0 to 2 each store a
 * platform key in LoginView.refreshToken and start loginWithShare with the matching platform name.
 * Position 3 checks the radio button with id radio_login_number. Any other position does nothing.
 */
package com.quavalia.bydfans.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class ThirdPartyLoginItemListener implements AdapterView.OnItemClickListener {

    final LoginView loginView;
    final Context context;

    ThirdPartyLoginItemListener(LoginView loginview, Context context) {
        loginView = loginview;
        this.context = context;
    }

    @Override
    @SuppressLint({"ShowToast"})
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        switch (position) {
            default:
                break;

            case 0:
                loginView.refreshToken = "qq";
                loginView.loginWithShare("QQ");
                break;

            case 1:
                loginView.refreshToken = "wechat";
                // The login at this position starts only when the app with this package is
                // installed; otherwise a toast is shown. refreshToken has already been set before
                // this check, so it changes even when no login starts.
                if (com.quavalia.bydfans.util.AppInstallChecker.isInstalled("com.tencent.mm", context))
                    loginView.loginWithShare("Wechat");
                else
                    ToastUtils.showToast(context, context.getString(R.string.mine_third_bound_no_weixin));
                break;

            case 2:
                loginView.refreshToken = "sina_weibo";
                loginView.loginWithShare("SinaWeibo");
                break;

            case 3:
                ((RadioButton) loginView.findViewById(R.id.radio_login_number)).setChecked(true);
                break;
        }
    }
}
