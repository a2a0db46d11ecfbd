/*
 * Watches the signature edit box. onTextChanged enables and colours the title bar's right text
 * when the trimmed text is not empty; otherwise it greys the text to 0xff888888 and makes it
 * unclickable. afterTextChanged updates the counter, shown as length/30.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class SignatureTextWatcher implements TextWatcher {
    final MineUpdateSignatureActivity activity;

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Above 30 characters the watcher only toasts and leaves the counter at its last value. It
        // does not cut the text.
        if(editable.length() > 30)
        {
            ToastUtils.showToast(activity, activity.getString(R.string.hint_signature_too_long));
            return;
        } else
        {
            // Line separators are removed before counting, so the counter can read lower than the
            // raw length. For example, "ab\ncd" has length 5 but shows 4/30.
            String s = editable.toString().replace(System.getProperty("line.separator"), "");
            activity.countText.setText((new StringBuilder()).append(s.length()).append("/").append(30).toString());
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Whitespace-only input counts as empty, so the right text is not clickable for it.
        if(charsequence.toString().trim().equals(""))
        {
            activity.titleView.getTxt_right().setTextColor(0xff888888);
            activity.titleView.getTxt_right().setClickable(false);
            return;
        } else
        {
            activity.titleView.getTxt_right().setClickable(true);
            activity.titleView.getTxt_right().setTextColor(activity.getResources().getColor(R.color.dixun_chat_title_textcolor));
            return;
        }
    }

    SignatureTextWatcher(MineUpdateSignatureActivity mineupdatesignatureactivity)
    {
        activity = mineupdatesignatureactivity;
    }
}
