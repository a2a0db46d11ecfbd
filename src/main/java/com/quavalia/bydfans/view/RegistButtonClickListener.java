/*
 * Dispatches RegistView's button clicks by view id; clicks from any other id are ignored. The
 * register button needs validateRegist to pass and the protocol checkbox to be checked before
 * requestRegist runs. The get-code button needs validatePhone to pass and a matching picture code
 * before requestCheckPhone runs.
 */
package com.quavalia.bydfans.view;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class RegistButtonClickListener implements View.OnClickListener {

    final RegistView registView;

    RegistButtonClickListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.btn_login:
                // A failed validateRegist ends the click with no toast from this listener.
                if (registView.validateRegist())
                    if (registView.loginCheckBox.isChecked())
                        registView.requestRegist();
                    else
                        ToastUtils.showToast(registView.context, registView.context.getResources().getString(R.string.activity_regist_protocol_toast));
                break;

            case R.id.btn_get_regist_test_code:
                // The checks run in a fixed order: first the phone, then an empty picture code,
                // then a case-insensitive match against registView.checkCode.
                if (registView.validatePhone())
                    if (TextUtils.isEmpty(registView.checkCodeEdit.getText().toString()))
                        ToastUtils.showToast(registView.context, registView.context.getString(R.string.please_input_picture_check_code));
                    else if (!registView.checkCodeEdit.getText().toString().equalsIgnoreCase(registView.checkCode)) {
                        // A wrong code triggers a new picture, so the next attempt is checked
                        // against the fresh checkCode.
                        registView.getImgeCode();
                        ToastUtils.showToast(registView.context, registView.context.getString(R.string.picture_check_code_error));
                    } else {
                        // The number sent is the view's phoneNumber field, not text read in this
                        // listener.
                        registView.requestCheckPhone(registView.phoneNumber);
                    }
                break;
        }
    }
}
