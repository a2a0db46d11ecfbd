/*
 * Starts the recorder screen for the current live activity, refusing with a toast when its
 * activityId is empty.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.configs.AppConfig;
import com.quavalia.bydfans.home.functions.recorder.activity.RecorderDemoActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;

class ShowInfoRecordClickListener implements View.OnClickListener {
    final LiveShowInfoActivity activity;

    ShowInfoRecordClickListener(LiveShowInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats null and "" alike, so both stop the launch.
        if (TextUtils.isEmpty(this.activity.liveBean.activityId)) {
            ToastUtils.showToast(this.activity, "活动id不能为空!");
        } else {
            // The id travels through the static AppConfig.defaultFlag rather than the intent, so
            // it must be set before the launch.
            AppConfig.defaultFlag = this.activity.liveBean.activityId;
            ActivityNavigator.startActivity(this.activity, RecorderDemoActivity.class);
        }
    }
}
