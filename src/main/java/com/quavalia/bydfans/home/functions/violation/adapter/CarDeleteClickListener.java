package com.quavalia.bydfans.home.functions.violation.adapter;

import android.view.View;

/**
 * Hides any open delete button, then deletes the car at the bound position through deleteCar.
 */
class CarDeleteClickListener implements View.OnClickListener {
    final CarEditAdapter adapter;
    final int position;

    CarDeleteClickListener(CarEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.closeSlide();
        adapter.deleteCar(adapter.getCar(position));
    }
}
