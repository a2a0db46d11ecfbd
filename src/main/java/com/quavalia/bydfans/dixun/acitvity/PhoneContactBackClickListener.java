/*
 * Back-button handler for the phone-contact screen. It hides the soft keyboard using the search
 * field's window token, finishes the activity and applies the exit animation pair.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavalia.bydfans.R;

class PhoneContactBackClickListener implements View.OnClickListener {

    final PhoneContactActivity activity;

    PhoneContactBackClickListener(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        activity.finish();
        // This call follows finish() so that the custom transition applies to this exit.
        activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
    }
}
