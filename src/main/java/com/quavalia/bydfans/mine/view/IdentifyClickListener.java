/*
 * One click handler for both ChangePwdIdentifyView buttons, chosen by view id. Send-code requests
 * an SMS at once with no checks. Submit starts the change only when validation passes. Any other
 * id does nothing.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

import com.quavalia.bydfans.R;

class IdentifyClickListener implements View.OnClickListener {
    final ChangePwdIdentifyView changePwdIdentifyView;

    IdentifyClickListener(ChangePwdIdentifyView changePwdIdentifyView) {
        this.changePwdIdentifyView = changePwdIdentifyView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_changepassword_btn_checkcode:
                changePwdIdentifyView.sendCode(changePwdIdentifyView.mobile);

                break;
            case R.id.activity_changepsw_btn_sumit:
                if (changePwdIdentifyView.validateInput()) {
                    changePwdIdentifyView.submit();
                }
                break;

            default:
                break;
        }
    }
}
