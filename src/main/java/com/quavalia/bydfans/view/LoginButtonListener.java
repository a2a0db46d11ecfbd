/*
 * Routes the login button click to one of two LoginView flows, chosen by its phoneLoginMode flag.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.view.View;

class LoginButtonListener implements View.OnClickListener {

    final LoginView loginView;
    final Context context;

    LoginButtonListener(LoginView loginview, Context context) {
        loginView = loginview;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (!loginView.phoneLoginMode) {
            // When the flag is false, nothing runs unless validateLoginInput accepts the input;
            // the login then uses the view's stored lastUsername and lastPassword.
            if (loginView.validateLoginInput(context)) {
                loginView.loginByPhone(loginView.lastUsername, loginView.lastPassword);
            }
        } else {
            // With the flag set, no check is made here and all handling is left to
            // submitPhoneLogin.
            loginView.submitPhoneLogin();
        }
    }
}
