/*
 * Click handler for sending a verification code: it checks the phone field and, when it holds a
 * valid mobile number, passes the trimmed number to submitTel; otherwise it shows a toast.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;

class SendVerifyCodeListener implements View.OnClickListener {
    final MineInfoUpdateTelActivity activity;

    SendVerifyCodeListener(MineInfoUpdateTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The empty check uses the raw text, so a field of only spaces passes it and then gets the
        // invalid-number toast.
        if (!TextUtils.isEmpty(this.activity.telEdit.getText().toString())) {
            if (StringValidator.isMobileNumber(this.activity.telEdit.getText().toString().trim())) {
                this.activity.submitTel(this.activity.telEdit.getText().toString().trim());
            } else {
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_changetel_input));
            }
        } else {
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_changetel_telnum));
        }
    }
}
