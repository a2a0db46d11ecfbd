/*
 * Click handler that opens PhoneActivity. It passes the phone_number string resource as an extra
 * keyed by the activity_phone_number string resource.
 */
package com.quavalia.bydfans.home.fragment;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.activity.PhoneActivity;

class PhoneClickListener implements View.OnClickListener {
    final TabHomeFragment fragment;

    PhoneClickListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() returns null once the fragment is detached, so the fragment must be
        // attached when this runs.
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), PhoneActivity.class).putExtra(fragment.getString(R.string.activity_phone_number), fragment.getResources().getString(R.string.phone_number)));
    }
}
