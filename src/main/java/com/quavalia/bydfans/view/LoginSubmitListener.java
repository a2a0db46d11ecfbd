/*
 * Checks the phone login form before LoginView is asked to send a code to the phone. The phone
 * field must be non-empty and pass StringValidator.isMobileNumber. The typed picture code must
 * then equal loginView.phoneCheckCode, ignoring case. Each failing step shows one toast and
 * returns, so a click produces at most one message.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;

class LoginSubmitListener implements View.OnClickListener {

    final LoginView loginView;
    final Context context;

    LoginSubmitListener(LoginView loginview, Context context) {
        loginView = loginview;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        String phone = loginView.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, context.getString(R.string.please_input_phonenumber));
            return;
        }
        // The format is checked only after emptiness is ruled out, so an empty field gets the
        // plain input prompt rather than the wrong-number one.
        if (!StringValidator.isMobileNumber(phone)) {
            ToastUtils.showToast(context, context.getString(R.string.please_input_right_phonenumber));
            return;
        }
        // The typed picture code is read twice from the field, once for the empty test and once
        // for the comparison.
        if (TextUtils.isEmpty(loginView.phoneCheckCodeEdit.getText().toString())) {
            ToastUtils.showToast(context, context.getString(R.string.please_input_picture_check_code));
        } else if (!loginView.phoneCheckCodeEdit.getText().toString().equalsIgnoreCase(loginView.phoneCheckCode)) {
            // Wrong picture code: load a new one
            loginView.getPhoneImgeCode();
            ToastUtils.showToast(context, context.getString(R.string.picture_check_code_error));
        } else {
            // Reached only when all three checks pass; for example, a typed "ab3x" against a
            // stored "AB3X" passes because the match ignores case.
            loginView.requestPhoneCode(phone);
        }
    }
}
