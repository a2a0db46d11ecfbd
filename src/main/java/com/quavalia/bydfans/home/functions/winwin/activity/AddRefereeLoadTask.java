/*
 * Looks up referrers by the phone number stored on AddRefereeActivity and moves the activity's
 * flow to step 2 whatever the result. On success the returned CarGroupBeans are converted into
 * SettingsBeans for the chooser list. On failure the not-found layout is shown.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.adapter.RefereeAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.CarGroupBean;
import com.quavalia.bydfans.home.functions.winwin.bean.SettingsBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class AddRefereeLoadTask extends RequestTask {

    final AddRefereeActivity activity;

    AddRefereeLoadTask(AddRefereeActivity a, Context c, String s, boolean canCancel) {
        super(c, s, canCancel);
        activity = a;
    }

    @Override
    public ResponseBean sendRequest() {
        return new CarOwnerApi().fetchReferrerByPhone(activity.phoneNumber);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // Both outcomes set step 2 and the same button label, so a failed lookup advances just as
        // an empty one does.
        activity.step = 2;
        activity.okButton.setText(activity.getResources().getString(R.string.function_winwin_referee_btn_sure2));
        // The api lists the referrers found as CarGroupBeans (in data); the chooser shows SettingsBeans.
        activity.referees = new ArrayList<SettingsBean>();
        for (CarGroupBean found : (ArrayList<CarGroupBean>) bean.getData()) {
            activity.referees.add(found.toReferee());
        }
        // An empty result, like a failed request, shows the not-found layout. Otherwise a fresh
        // RefereeAdapter is built on the new list, replacing any earlier one.
        if (activity.referees.size() == 0) {
            activity.showLayout(activity.notFindLayout);
        } else {
            activity.showLayout(activity.chooseLayout);
            activity.refereeAdapter = new RefereeAdapter(activity.referees, activity);
            activity.refereeList.setAdapter(activity.refereeAdapter);
        }
    }

    @Override
    public void onFail(ResponseBean bean) {
        activity.step = 2;
        activity.okButton.setText(activity.getResources().getString(R.string.function_winwin_referee_btn_sure2));
        activity.showLayout(activity.notFindLayout);
    }
}
