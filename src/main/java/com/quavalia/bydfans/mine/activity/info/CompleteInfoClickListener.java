/*
 * Click handler for the complete-info submit button that picks a login or registration call from
 * the static loginMode and from whether the new-account radio is checked. Mode 1 works with a
 * phone number plus the third-party openId, platform and nickname held by the activity, and mode 2
 * works with a typed account name. Any other mode value does nothing.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class CompleteInfoClickListener implements View.OnClickListener {
    final MineCompleteInfoActivity activity;

    CompleteInfoClickListener(MineCompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MineCompleteInfoActivity.loginMode == 1) {
            if (activity.newAccountRadio.isChecked()) {
                activity.submitPhoneCheck();
            } else {
                if (activity.validateLogin()) {
                    activity.loginThirdPhone(activity.openId, activity.platform,
                            activity.nickName);
                }
            }

        } else if (MineCompleteInfoActivity.loginMode == 2) {
            if (activity.newAccountRadio.isChecked()) {
                if (TextUtils.isEmpty(activity.newUsernameEdit.getText().toString().trim())) {
                    ToastUtils.showToast(activity, activity.getString(R.string.hint_please_input_account));
                } else {
                    activity.suggestView.setVisibility(View.GONE);
                    // A new account is sent with an empty password and "0" as the third argument,
                    // while an existing-account login sends the typed password and an empty third
                    // argument.
                    activity.loginThirdAccount(activity.newUsernameEdit.getText()
                            .toString().trim(), "", "0");
                }
            } else {
                if (activity.validateLogin()) {
                    activity.loginThirdAccount(activity.loginUserEdit.getText().toString().trim(),
                            activity.loginPasswordEdit.getText().toString().trim(), "");
                }
            }
        }
    }
}
