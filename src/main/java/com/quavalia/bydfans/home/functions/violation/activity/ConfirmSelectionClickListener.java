/*
 * Confirms the city selection in one of two modes, chosen by activity.activityType. In mode "1" it
 * packs the chosen cities' api keys and names into result extras and closes the menu. In any other
 * mode it stores the selection on the car and sends it through requestCityInfo. Both modes stop
 * and show a toast when the static selectedCityCount is 0.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.violation.bean.CityListBean;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class ConfirmSelectionClickListener implements View.OnClickListener {
    final ViolationSelectCityMenuActivity activity;

    ConfirmSelectionClickListener(ViolationSelectCityMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.activityType != null && "1".equals(activity.activityType)) {
            //违章添加时
            if (ViolationSelectCityMenuActivity.selectedCityCount == 0) {
                // The check reads the static counter kept by CitySelectionListener and
                // RemoveCityClickListener, not selectedCities.size() directly.
                ToastUtils.showToast(
                        TApplication.appContext,
                        TApplication.appContext
                                .getString(R.string.activity_violations_add_at_least_one));
            } else {
                // Every key gets a trailing comma and every name a trailing space. For example,
                // keys k1, k2 and names N1, N2 give "k1,k2," and "N1 N2 ".
                StringBuilder apiKeys = new StringBuilder();
                for (int i = 0; i < activity.selectedCities.size(); i++) {
                    apiKeys.append(activity.selectedCities.get(i).getApiKey() + ",");
                }
                StringBuilder cityNames = new StringBuilder();
                for (int i = 0; i < activity.selectedCities.size(); i++) {
                    cityNames.append(activity.selectedCities.get(i).getName() + " ");
                }

                Intent intent = new Intent();
                // Both extra keys are string resources, so the receiving screen must read the
                // extras using the same resource strings.
                intent.putExtra(activity.getString(R.string.function_activity_type_add_car),
                        apiKeys.toString());
                intent.putExtra(activity.getString(R.string.function_activity_type),
                        cityNames.toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.closeWithAnimation();
            }

        } else {

            if (ViolationSelectCityMenuActivity.selectedCityCount == 0) {
                ToastUtils.showToast(
                        TApplication.appContext,
                        TApplication.appContext
                                .getString(R.string.activity_violations_delete_at_least_one));
            } else {
                // The car's violation list is replaced by the selected list before it is read back
                // to build the request strings.
                activity.carBean.setViolationList(activity.selectedCities);
                @SuppressWarnings("unused")
                ArrayList<CityListBean> tempCities = new ArrayList<CityListBean>();
                ArrayList<CityListBean> violationList = activity.carBean.getViolationList();
                StringBuilder api = new StringBuilder();
                StringBuilder name = new StringBuilder();
                // Each pass appends a comma after both the key and the name. For example, keys k1,
                // k2 give "k1,k2," and names N1, N2 give "N1,N2,", with commas here rather than
                // the spaces used in mode "1".
                for (int i = 0; i < violationList.size(); i++) {
                    if (i == violationList.size()) {
                        api.append(violationList.get(i).getApiKey());
                        name.append(violationList.get(i).getName());
                    } else {
                        api.append(violationList.get(i).getApiKey() + ",");
                        name.append(violationList.get(i).getName() + ",");
                    }
                }
                //更新当前爱车的城市
                activity.requestCityInfo(api.toString(), name.toString());
            }
        }
    }
}
