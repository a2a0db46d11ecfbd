/*
 * Routes taps on the rows of a list in MineFragment to other screens by row position. Rows 0 and 1
 * need a logged-in user; without one, the login screen is opened for a result with request code
 * 33. Row 0 also branches on the car-owner flag in TApplication.userInfo. Rows 2 and 3 open their
 * screens directly, and any other position does nothing.
 */
package com.quavalia.bydfans.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.certification.MineCTFinishActivity;
import com.quavalia.bydfans.mine.activity.certification.MineCarActivity;
import com.quavalia.bydfans.mine.activity.certification.MineCarOwnersCTActivity;
import com.quavalia.bydfans.mine.activity.serve.CarFriendComplaintActivity;
import com.quavalia.bydfans.mine.activity.serve.ImproveSuggestActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.UserSession;

class CertifyItemClickListener implements AdapterView.OnItemClickListener {
    final MineFragment mineFragment;

    CertifyItemClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // A logged-out user is sent to the login screen, not the certification screens, so row
            // 0 never reads userInfo without a login.
            if (!UserSession.isLoggedIn()) {
                ActivityNavigator.startActivityForResult(mineFragment.getActivity(), LoginOrRegistActivity.class, 33);
            } else if (TApplication.userInfo.getIsCarOwner().equals("1")) {
                // certType is static, so it must be written before the launch for the finish
                // screen to read it; the Bundle also carries "1" under the intent_key_code string
                // key.
                MineCTFinishActivity.certType = 1;
                Bundle bundle = new Bundle();
                bundle.putString(mineFragment.getString(R.string.intent_key_code), "1");
                ActivityNavigator.startActivity(mineFragment.getActivity(), MineCTFinishActivity.class, bundle);
            } else {
                // A logged-in user whose owner flag is anything other than "1" goes to
                // MineCarOwnersCTActivity.
                ActivityNavigator.startActivity(mineFragment.getActivity(), MineCarOwnersCTActivity.class);
            }
        } else if (position == 1) {
            // Row 1 uses the same login gate and request code 33 as row 0.
            if (!UserSession.isLoggedIn()) {
                ActivityNavigator.startActivityForResult(mineFragment.getActivity(), LoginOrRegistActivity.class, 33);
            } else {
                ActivityNavigator.startActivity(mineFragment.getActivity(), MineCarActivity.class);
            }
        } else if (position == 2) {
            ActivityNavigator.startActivity(mineFragment.getActivity(), CarFriendComplaintActivity.class);
        } else if (position == 3) {
            ActivityNavigator.startActivity(mineFragment.getActivity(), ImproveSuggestActivity.class);
        }
    }
}
