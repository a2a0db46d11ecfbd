/*
 * Click handler for the title bar's right area in StoresActivity. It opens SelectCityMenuActivity
 * for a result, passing type "1" under the function_activity_type key.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.violation.activity.SelectCityMenuActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

/**************************************************************************************************
 * 4S车店：选择城市的响应监听类
 */
class StoreCitySelectClickListener implements View.OnClickListener {
    final StoresActivity activity;

    StoreCitySelectClickListener(StoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 4S车店-选择城市页面
        Bundle bundle = new Bundle();
        bundle.putString(activity.getString(R.string.function_activity_type), "1");
        // StoresActivity.onActivityResult only reacts to request code 3 together with result code
        // 32.
        ActivityNavigator.startActivityForResult(activity, SelectCityMenuActivity.class, bundle, 3);
    }
}
