/*
 * Entry click handler on MainLiveActivity that picks the next screen from the country code of the
 * signed-in user in TApplication.userInfo.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;

class LiveEntryClickListener implements View.OnClickListener {
    final MainLiveActivity activity;

    LiveEntryClickListener(MainLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only a non-empty code equal to "1" opens LiverMainActivity. A null code, an empty code
        // or any other value, for example "86", opens LiveUserChatListActivity.
        if (!TextUtils.isEmpty(TApplication.userInfo.getCountryCode()) && TApplication.userInfo.getCountryCode().equals("1")) {
            ActivityNavigator.startActivity(activity, LiverMainActivity.class);
        } else {
            ActivityNavigator.startActivity(activity, LiveUserChatListActivity.class);
        }
    }
}
