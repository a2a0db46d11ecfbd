package com.quavalia.bydfans.view;

import android.content.Context;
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
                if (registView.validateRegist())
                    if (registView.protocolCheckBox.isChecked())
                        registView.requestRegist();
                    else
                        ToastUtils.showToast((Context) registView.activity, (Object) registView.activity.getResources().getString(R.string.activity_regist_protocol_toast));
                break;

            case R.id.btn_get_regist_test_code:
                if (registView.validatePhone())
                    if (TextUtils.isEmpty(registView.imageCodeEdit.getText().toString()))
                        ToastUtils.showToast((Context) registView.activity, (Object) registView.activity.getString(R.string.please_input_picture_check_code));
                    else if (!registView.imageCodeEdit.getText().toString().equalsIgnoreCase(registView.imageCheckCode)) {
                        registView.getImgeCode();
                        ToastUtils.showToast((Context) registView.activity, (Object) registView.activity.getString(R.string.picture_check_code_error));
                    } else {
                        registView.requestCheckPhone(registView.phoneNumber);
                    }
                break;
        }
    }
}
