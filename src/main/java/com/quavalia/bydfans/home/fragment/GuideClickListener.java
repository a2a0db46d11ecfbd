/*
 * Click handler that switches the fragment to the club tab. When a stored guide preference reads
 * "1", it first selects the message tab of the DiCarFragment in fragment_club.
 */
package com.quavalia.bydfans.home.fragment;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.fragment.DiCarFragment;
import com.quavalia.bydfans.util.SharedPrefs;

class GuideClickListener implements View.OnClickListener {
    final TabHomeFragment fragment;

    GuideClickListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if ("1".equals(SharedPrefs.getStringPref(fragment.appContext, fragment.getString(R.string.sp_key_file_guide_show_is_first), 0, "main_dicar", "0"))) {
            // Requires a DiCarFragment in the activity's fragment_club container, since the result
            // is cast and used without a check.
            DiCarFragment clubFragment = (DiCarFragment) fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_club);
            clubFragment.selectMessageTab();
        }
        fragment.selectClubTab();
    }
}
