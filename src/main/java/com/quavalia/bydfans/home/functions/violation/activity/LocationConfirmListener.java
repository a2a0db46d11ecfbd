/*
 * Handles a tap on the located-city control in the city menu. With no city text it toasts a
 * request to locate first. For activity type "3" it returns the shown name as a CityBean with an
 * empty code and closes the menu. Otherwise it hands over to the activity's locateCurrentCity.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.util.ToastUtils;

class LocationConfirmListener
implements View.OnClickListener {
    final SelectCityMenuActivity activity;

    LocationConfirmListener(SelectCityMenuActivity selectCityMenuActivity) {
        this.activity = selectCityMenuActivity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(this.activity.currentCityText.getText())) {
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.please_location_first));
            return;
        }
        if (this.activity.activityType.equals("3")) {
            CityBean cityBean = new CityBean();
            cityBean.setName(this.activity.currentCityText.getText().toString());
            cityBean.setCode("");
            Bundle bundle = new Bundle();
            bundle.putParcelable(this.activity.getString(R.string.activity_function_select_city), cityBean);
            this.activity.setResult(32, new Intent().putExtras(bundle));
            this.activity.closeWithAnimation();
            return;
        }
        // For types other than "3" nothing is returned here, and locateCurrentCity takes over.
        this.activity.locateCurrentCity();
    }
}
