/*
 * Applies a drag-and-drop reorder on the edit-car list by moving the car at the source index to
 * the target index in the adapter.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.view.dslv.DragSortListView;

class CarDropListener implements DragSortListView.DropListener {
    final EditCarSldingMenuActivity activity;

    CarDropListener(EditCarSldingMenuActivity activity) {
        this.activity=activity;
    }

    @Override
    public void drop(int from, int to) {
        // The car is read before it is removed, so it can be inserted again after the later
        // positions shift.
        VehicleBean item = activity.adapter.getCar(from);
        activity.adapter.notifyDataSetChanged();
        activity.adapter.removeCar(from);
        activity.adapter.insertCar(item, to);
    }
}
