/*
 * Opens the add-car screen to edit the tapped car, but only while the list is not in edit mode.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.util.ActivityNavigator;

class EditCarItemClickListener implements AdapterView.OnItemClickListener {
    final EditCarSldingMenuActivity activity;

    EditCarItemClickListener(EditCarSldingMenuActivity activity) {
       this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // The right title text serves as the mode flag: it shows the edit label outside edit mode
        // and the complete label inside it.
        if (activity.rightText.getText().toString().equals(activity.getResources().getString(R.string.edit))) {
            // pageMode is a static field of AddCarActivity, so it is set before that activity is
            // started.
            AddCarActivity.pageMode = 3;
            //传入已有车辆的号牌和所选车辆
            final VehicleBean mycar = activity.adapter.getCar(arg2);
            Bundle data = new Bundle();
            data.putSerializable("all_car_number", activity.carNumbers);
            data.putSerializable(activity.getString(R.string.intent_key_mycar_bean), mycar);
            // The result comes back to this screen under request code 1.
            ActivityNavigator.startActivityForResult(activity, AddCarActivity.class, data, 1);
        }
    }
}
