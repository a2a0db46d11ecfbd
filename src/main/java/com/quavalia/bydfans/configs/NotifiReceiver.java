/*
 * Logs the saved user back in when a broadcast arrives, choosing password or platform login from
 * stored preferences. Each attempt runs on its own thread, LoginRunnable or TicketLoginThread,
 * which posts its reply to handler as message 1; onLoginResult then starts LoginSuccessTask,
 * retries, or drops to tourist mode. Those helpers read the package-private context, username,
 * password and handler fields, so onReceive sets context first.
 */
package com.quavalia.bydfans.configs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.UserSession;

public class NotifiReceiver extends BroadcastReceiver {

    String username = "";
    String password = "";
    Context context;
    private SharedPrefs userInfoPrefs;
    private String ticket = "";
    final Handler handler = new LoginHandler(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        userInfoPrefs = SharedPrefs.getInstance(context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
        autoLogin();
    }

    private void autoLogin() {
        // ticket is tested before loadSavedCredentials refreshes it, so on a fresh instance it is
        // still empty and the else branch runs.
        if (!TextUtils.isEmpty(ticket)) {
            loadSavedCredentials();
            loginWithPassword(username, password);
        } else {
            loadSavedCredentials();
            // A missing login-way value counts as normal login.
            boolean isNormalLogin = userInfoPrefs.getString(context.getString(R.string.spkey_file_loginway), "login_nomal").equals("login_nomal");
            if (isNormalLogin) {
                loginWithPassword(username, password);
            } else {
                String openId = userInfoPrefs.getString(context.getString(R.string.spkey_plat_openid), "");
                String loginType = userInfoPrefs.getString(context.getString(R.string.spkey_plat_type), "");
                loginWithPlatform(openId, loginType);
            }
        }
    }

    /**
     * Each preference falls back to the field's current value, so an absent key keeps what the
     * instance already holds.
     */
    private void loadSavedCredentials() {
        username = userInfoPrefs.getString(context.getString(R.string.spkey_value_username), username);
        password = userInfoPrefs.getString(context.getString(R.string.spkey_value_password), password);
        ticket = userInfoPrefs.getString(context.getString(R.string.spkey_value_ticket), ticket);
    }

    private void loginWithPassword(String username, String password) {
        new Thread(new LoginRunnable(this, username, password)).start();
    }

    private void loginWithPlatform(String openId, String platformType) {
        new TicketLoginThread(this, openId, platformType).start();
    }

    final void onLoginResult(ResponseBean responseBean) {
        if (responseBean.getStatus().equals("10000")) {
            new Thread(new LoginSuccessTask(this, responseBean)).start();
        } else if (responseBean.getStatus().equals("60004")) {
            if ("login_other_platform".equals(SharedPrefs.getInstance(context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE).getString(context.getString(R.string.spkey_file_loginway), "login_nomal"))) {
                loginWithPlatform(SharedPrefs.getStringPref(context, "customer_login_platform", 0, "login_id", "001"), SharedPrefs.getStringPref(context, "customer_login_platform", 0, "login_platform", "302"));
            } else {
                loginWithPassword(username, password);
            }
        } else {
            // Any other status empties the saved ticket before UserSession switches to the
            // tourist.
            SharedPrefs.getInstance(context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE).saveString(context.getString(R.string.spkey_value_ticket), "");
            UserSession.resetToTourist();
        }
    }
}
