/*
 * Click listener whose only job is to have LoginView fetch a new picture check code.
 */
package com.quavalia.bydfans.view;

import android.view.View;

class LoginImageCodeClickListener implements View.OnClickListener {

    final LoginView loginView;

    LoginImageCodeClickListener(LoginView loginview) {
        loginView = loginview;
    }

    @Override
    public void onClick(View view) {
        loginView.getImgeCode();
    }
}
