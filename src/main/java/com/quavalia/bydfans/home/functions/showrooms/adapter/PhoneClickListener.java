/*
 * Opens PhoneActivity for one store with its first number, a fixed title and, when present, a
 * second number.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.activity.PhoneActivity;

class PhoneClickListener implements View.OnClickListener {

    final FranchisedStoreAdapter adapter;
    final String[] phones;

    PhoneClickListener(FranchisedStoreAdapter adapter, String[] phones) {
        this.adapter = adapter;
        this.phones = phones;
    }

    @Override
    public void onClick(View v) {
        Intent t = new Intent(adapter.context, PhoneActivity.class);
        t.putExtra(adapter.context.getString(R.string.activity_phone_number),
                phones[0]);
        t.putExtra(adapter.context.getString(R.string.activity_phone_title),
                adapter.context
                        .getString(R.string.activity_phone_title2));
        // The second number is passed only when the split gives exactly two parts; with three or
        // more parts, only the first number is sent.
        if (phones.length == 2) {
            t.putExtra(
                    adapter.context.getString(R.string.activity_phone_number2),
                    phones[1]);
        }
        adapter.context.startActivity(t);
    }
}
