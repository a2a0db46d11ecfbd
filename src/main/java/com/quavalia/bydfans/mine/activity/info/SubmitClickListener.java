/*
 * Validates the phone login form of MineCompleteInfoActivity and passes the number to
 * checkUsername only when every check passes; each failure shows one toast and stops.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;

class SubmitClickListener implements View.OnClickListener {
    final MineCompleteInfoActivity activity;

    SubmitClickListener(MineCompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final String phoneNumber = activity.loginPhoneNumberEdit.getText().toString();
        // The checks run in this order: the number is present, the number passes isMobileNumber,
        // the picture code is entered, and the code matches registCheckCode ignoring case. The
        // first check that fails decides the message.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(activity, activity.getString(R.string.please_input_phonenumber));
        } else if (!StringValidator.isMobileNumber(phoneNumber)) {
            ToastUtils.showToast(activity, activity.getString(R.string.please_input_right_phonenumber));
        } else if (TextUtils.isEmpty(activity.loginPhoneCheckEdit.getText().toString())) {
            ToastUtils.showToast(activity, activity.getString(R.string.please_input_picture_check_code));
        } else if (!activity.loginPhoneCheckEdit.getText().toString().equalsIgnoreCase(activity.registCheckCode)) {
            // On a wrong code the phone check code is refreshed before the toast, so the retry is
            // made against a new code.
            activity.refreshPhoneCheckCode();
            ToastUtils.showToast(activity, activity.getString(R.string.picture_check_code_error));
        } else {
            activity.checkUsername(phoneNumber);
        }
    }
}
