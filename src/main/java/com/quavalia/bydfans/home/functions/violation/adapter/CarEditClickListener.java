/*
 * Handles taps on a car row's blank area: in edit mode it only collapses delete buttons, otherwise
 * it opens AddCarActivity for that car. The row view and position are captured when getView binds
 * the listener, so the car is looked up by that index at tap time.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.home.functions.violation.activity.AddCarActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.SlideView;

class CarEditClickListener implements View.OnClickListener {
    final CarEditAdapter adapter;
    final View view;
    final int position;

    CarEditClickListener(CarEditAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            ((SlideView) view).hideDelete();
            adapter.closeSlide();
        } else {
            // Set on AddCarActivity's static field before launching, since the bundle carries only
            // the plate list and the car.
            AddCarActivity.pageMode = 3;
            VehicleBean car = adapter.getCar(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("all_car_number", adapter.allNumbers);
            bundle.putSerializable(adapter.context.getString(R.string.intent_key_mycar_bean), car);
            // Request code 1; adapter.context is the caller that receives the result.
            ActivityNavigator.startActivityForResult(adapter.context, AddCarActivity.class, bundle, 1);
        }
    }
}
