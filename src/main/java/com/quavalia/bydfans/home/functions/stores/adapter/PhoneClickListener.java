/*
 * Opens PhoneActivity for a store's phone numbers when its phone area is tapped. The first number
 * is always passed, and a second only when the split produced exactly two parts. The extra keys
 * and the title value come from string resources.
 */
package com.quavalia.bydfans.home.functions.stores.adapter;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.activity.PhoneActivity;

class PhoneClickListener implements View.OnClickListener {
    PhoneClickListener(StoreListAdapter adapter, String[] phones) {
        this.adapter = adapter;
        this.phones = phones;
    }

    final StoreListAdapter adapter;

    final String[] phones;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PhoneActivity.class);
        intent.putExtra(getResourceString(R.string.activity_phone_number), phones[0]);
        intent.putExtra(getResourceString(R.string.activity_phone_title), getResourceString(R.string.activity_phone_title2));
        // A value such as "a/b/c" splits into three parts, so only the first number is sent.
        if(phones.length == 2)
            intent.putExtra(getResourceString(R.string.activity_phone_number2), phones[1]);
        adapter.context.startActivity(intent);
    }

    private String getResourceString(int resId){
        return adapter.context.getResources().getString(resId);
    }
}
