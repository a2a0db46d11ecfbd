/*
 * Queries the user's auth status and opens a certification screen for certType 1 or 2. If the
 * response holds no object, it opens the apply screen for that type with the app-wide user name
 * and an empty code. Otherwise it stores the returned MineUserInfoBean on the activity, and the
 * status string for that type picks the screen: an empty string opens the apply screen, and any
 * other value opens the finish screen. On failure it shows the server message as a toast.
 */
package com.quavalia.bydfans.dicar.activity;

import android.os.Bundle;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumUserApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.certification.MineCTFansActivity;
import com.quavalia.bydfans.mine.activity.certification.MineCTFinishActivity;
import com.quavalia.bydfans.mine.activity.certification.MineCTRidersActivity;
import com.quavalia.bydfans.mine.bean.MineUserInfoBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;

class CertificationRequestCallback extends RequestTask {

    final DiCarSlidingMenuActivity activity;
    /**
     * A value of 1 routes through fanStatus to MineCTFansActivity, and 2 routes through clubStatus
     * to MineCTRidersActivity; any other value opens no screen.
     */
    final int certType;

    CertificationRequestCallback(DiCarSlidingMenuActivity diCarSlidingMenuActivity, int certType) {
        activity = diCarSlidingMenuActivity;
        this.certType = certType;
    }

    @Override
    public ResponseBean sendRequest() {
        return new ForumUserApi().getUserAuthStatus();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        Bundle bundle = new Bundle();
        if (responseBean.getObject() == null) {
            bundle.putString(activity.getString(R.string.intent_key_username), TApplication.userInfo.getUserName());
            bundle.putString(activity.getString(R.string.intent_key_code), "");
            if (certType == 1) {
                ActivityNavigator.startActivity(activity, MineCTFansActivity.class, bundle);
            } else if (certType == 2) {
                ActivityNavigator.startActivity(activity, MineCTRidersActivity.class, bundle);
            }
        } else {
            // The cast expects the success object to be a MineUserInfoBean; any other type throws
            // ClassCastException.
            activity.accountBean = (MineUserInfoBean) responseBean.getObject();
            bundle.putString(activity.getString(R.string.intent_key_username), activity.accountBean.getUsername());
            if (certType == 1) {
                bundle.putString(activity.getString(R.string.intent_key_code), activity.accountBean.getFanStatus());

                // Only the empty string sends the user to apply; every other status value goes to
                // the finish screen.
                if (activity.accountBean.getFanStatus().equals("")) {
                    ActivityNavigator.startActivity(activity, MineCTFansActivity.class, bundle);
                } else {
                    // The type reaches the finish screen through a static field, not the Bundle,
                    // shifted by one: certType 1 becomes 2 and 2 becomes 3. It is set before that
                    // screen starts.
                    MineCTFinishActivity.certType = certType + 1;
                    ActivityNavigator.startActivity(activity, MineCTFinishActivity.class, bundle);
                }
            } else if (certType == 2) {
                bundle.putString(activity.getString(R.string.intent_key_code), activity.accountBean.getClubStatus());

                if (activity.accountBean.getClubStatus().equals("")) {
                    ActivityNavigator.startActivity(activity, MineCTRidersActivity.class, bundle);
                } else {
                    MineCTFinishActivity.certType = certType + 1;
                    ActivityNavigator.startActivity(activity, MineCTFinishActivity.class, bundle);
                }
            }
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showMessage(activity, responseBean.getMessage());
    }
}
