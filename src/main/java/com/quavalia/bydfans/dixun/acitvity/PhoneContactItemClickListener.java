/*
 * Item-click listener for the phone-contact list; its onItemClick body takes no action for any
 * position.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AdapterView;

class PhoneContactItemClickListener implements AdapterView.OnItemClickListener {

    final PhoneContactActivity activity;

    PhoneContactItemClickListener(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
