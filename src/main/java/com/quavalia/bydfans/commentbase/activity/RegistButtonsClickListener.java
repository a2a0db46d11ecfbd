/*
 * Handles the two buttons of RegistActivity's form by reading and calling the activity's package
 * fields and methods. Submitting requests a registration code only when checkRegistInput passes
 * and the agreement box is checked. The code button needs checkPhoneInput to pass and a non-empty
 * picture code that matches activity.pictureCode, ignoring case, before it calls
 * checkPhoneRegistered with activity.phoneNumber.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class RegistButtonsClickListener implements View.OnClickListener {

    final RegistActivity activity;

    RegistButtonsClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:

                if (activity.checkRegistInput()) {
                    // If the agreement is not checked, only a toast appears and no request is
                    // sent.
                    if (activity.agreeCheckBox.isChecked()) {
                        activity.requestRegistCode();
                    } else {
                        ToastUtils.showToast(activity, activity.getResources().getString(R.string.activity_regist_protocol_toast));
                    }
                }
                break;

            case R.id.btn_get_regist_test_code:
                if (activity.checkPhoneInput()) {
                    // An empty picture code stops here with a toast, before any comparison.
                    if (TextUtils.isEmpty(activity.pictureCodeEdit.getText().toString())) {
                        ToastUtils.showToast(activity, activity.getString(R.string.please_input_picture_check_code));
                        return;
                    }

                    // Case is ignored, so "ab3k" matches "AB3K". If pictureCode is null,
                    // equalsIgnoreCase returns false and the error branch runs.
                    if (activity.pictureCodeEdit.getText().toString().equalsIgnoreCase(activity.pictureCode)) {
                        activity.checkPhoneRegistered(activity.phoneNumber);
                    } else {
                        activity.showLoading();
                        ToastUtils.showToast(activity, activity.getString(R.string.picture_check_code_error));
                        return;
                    }
                }
                break;

            default:
                break;
        }
    }
}
