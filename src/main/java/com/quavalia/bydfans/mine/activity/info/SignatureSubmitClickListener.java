/*
 * Handles the submit click on the signature screen. It reads the edit text and refuses it with a
 * toast when StringUtils.containsInvalidChar finds a rejected character; otherwise it passes the
 * text to updateSignature. Length is only reported by SignatureTextWatcher and is not checked
 * here.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;

class SignatureSubmitClickListener implements View.OnClickListener {
    final MineUpdateSignatureActivity activity;

    @Override
    public void onClick(View view)
    {
        String s = activity.signatureEdit.getText().toString();
        if(StringUtils.containsInvalidChar(s))
            ToastUtils.showToast(activity, activity.getString(R.string.mine_info_signature_no_emoji));
        else
            activity.updateSignature(s);
    }

    SignatureSubmitClickListener(MineUpdateSignatureActivity mineupdatesignatureactivity)
    {
        activity = mineupdatesignatureactivity;
    }
}
