/*
 * Opens FunctionCarRoomsActivity for one sale variant of a car type. The bundle carries the type
 * name, used as that screen's title, the type's pid, and the variant's sale type, tid and image
 * string. Each value goes under a key from string resources.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.showrooms.activity.FunctionCarRoomsActivity;
import com.quavalia.bydfans.home.functions.showrooms.model.CarSubType;
import com.quavalia.bydfans.home.functions.showrooms.model.CarType;
import com.quavalia.bydfans.util.ActivityNavigator;

class CarItemClickListener implements View.OnClickListener {

    final CarShowExpandAdapter adapter;
    /**
     * Index into the adapter's groups list for the car type this row belongs to.
     */
    final int position;
    final CarSubType carItem;

    CarItemClickListener(CarShowExpandAdapter adapter, int position,
                         CarSubType carItem) {
        this.adapter = adapter;
        this.position = position;
        this.carItem = carItem;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        CarType carType = adapter.groups.get(position);
        bundle.putString(adapter.context.getString(R.string.activity_car_type),
                carType.getTypeName());
        bundle.putString(
                adapter.context.getString(R.string.activity_car_type_dicar_fid),
                carType.getPid() + "");
        bundle.putString(
                adapter.context.getString(R.string.activity_car_subtype),
                carItem.getSaleType());
        bundle.putString(adapter.context.getString(R.string.activity_car_id),
                carItem.getTid());
        bundle.putString(adapter.context.getString(R.string.activity_car_img),
                carItem.getImgs());
        ActivityNavigator.startActivity(adapter.context,
                FunctionCarRoomsActivity.class, bundle);
    }
}
