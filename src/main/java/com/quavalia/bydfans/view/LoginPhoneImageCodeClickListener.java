/*
 * Click listener whose only job is to have LoginView fetch a new phone picture check code.
 */
package com.quavalia.bydfans.view;

import android.view.View;

class LoginPhoneImageCodeClickListener implements View.OnClickListener {

    final LoginView loginView;

    LoginPhoneImageCodeClickListener(LoginView loginview) {
        loginView = loginview;
    }

    @Override
    public void onClick(View view) {
        loginView.getPhoneImgeCode();
    }
}
