/*
 * Click handler that submits a new phone number with its verification code. It checks, in order,
 * that the trimmed number is present, that it is a valid mobile number and that the code field is
 * non-empty, and shows a toast for the first failure.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;

class SubmitTelListener implements View.OnClickListener {
    final MineInfoUpdateTelActivity activity;

    SubmitTelListener(MineInfoUpdateTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(this.activity.telEdit.getText().toString().trim())) {
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_changetel_telnum));
        } else if (!StringValidator.isMobileNumber(this.activity.telEdit.getText().toString().trim())) {
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_changetel_input));
        } else if (TextUtils.isEmpty(this.activity.checkCodeEdit.getText().toString())) {
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_changetel_input_verify_code));
        } else {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.activity.telEdit.getWindowToken(),
                            0);
            // The soft keyboard is hidden before sendCheckCode starts the request.
            this.activity.sendCheckCode();
        }
    }
}
