/*
 * Checks the phone-completion form when its button is clicked. Only if every check passes does it
 * ask the activity to request an SMS code. The checks run in order: the phone number is present,
 * the phone number is well formed, the picture code is present, and the picture code matches. The
 * first check that fails shows its toast and stops the click.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;

class CompletePhoneClickListener implements View.OnClickListener {
    final CompletePhoneActivity activity;

    CompletePhoneClickListener(CompletePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = activity.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(activity, activity.getString(R.string.please_input_phonenumber));
            return;
        }
        if (!StringValidator.isMobileNumber(phoneNumber)) {
            ToastUtils.showToast(activity, activity.getString(R.string.please_input_right_phonenumber));
            return;
        }

        if (TextUtils.isEmpty(activity.pictureCheckEdit.getText().toString())) {
            ToastUtils.showToast(activity, activity.getString(R.string.please_input_picture_check_code));
            return;
        }

        // The typed code is compared without regard to case with the code the activity stored, so
        // "aB3x" matches "AB3X". On a mismatch, a new picture code is requested before the error
        // toast appears.
        if (!activity.pictureCheckEdit.getText().toString().equalsIgnoreCase(activity.pictureCode)) {
            activity.loadPictureCode();
            ToastUtils.showToast(activity, activity.getString(R.string.picture_check_code_error));
            return;
        }

        // This line is reached only after all four checks have passed, and the phone number is
        // passed as it was typed.
        activity.requestSmsCode(phoneNumber);
    }
}
