/*
 * Opens the phone screen for a test-drive store row: on click it builds an Intent for
 * PhoneActivity with the first number, a title string and, when exactly two numbers were given,
 * the second number. The extra keys and title are string resources read through the adapter's
 * context.
 */
package com.quavalia.bydfans.home.functions.testdrive.adapter;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.activity.PhoneActivity;

class TestDrivePhoneClickListener implements View.OnClickListener {
    final TestDriveStoreAdapter adapter;
    final String[] strArr;

    TestDrivePhoneClickListener(TestDriveStoreAdapter adapter, String[] strArr) {
        this.adapter = adapter;
        this.strArr = strArr;
    }

    @Override
    public void onClick(View v) {
        Intent intentCall = new Intent(adapter.context, PhoneActivity.class);
        intentCall.putExtra(getString(R.string.activity_phone_number), strArr[0]);
        intentCall.putExtra(getString(R.string.activity_phone_title), getString(R.string.activity_phone_title2));
        // The second number is sent only for exactly two parts; "1/2/3" yields three parts, so
        // only "1" is sent.
        if (strArr.length == 2) {
            intentCall.putExtra(getString(R.string.activity_phone_number2), strArr[1]);
        }
        adapter.context.startActivity(intentCall);
    }

    private String getString(int resId) {
        return adapter.context.getResources().getString(resId);
    }
}
