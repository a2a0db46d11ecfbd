/*
 * Passes the position of an item removed from the drag-sort list to removeCar on the edit-car
 * adapter.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import com.quavalia.bydfans.view.dslv.DragSortListView;

class CarRemoveListener implements DragSortListView.RemoveListener {
          final EditCarSldingMenuActivity activity;

        CarRemoveListener(EditCarSldingMenuActivity activity) {
            this.activity=activity;
        }

        @Override
        public void remove(int which) {
            activity.adapter.removeCar(which);
        }
    }
