package com.quavalia.bydfans.home.functions.violation.activity;

import com.quavalia.bydfans.view.dslv.DragSortListView;

class EditCarMenuDragSpeedListener
implements DragSortListView.DragScrollProfile {
    final EditCarSldingMenuActivity activity;

    EditCarMenuDragSpeedListener(EditCarSldingMenuActivity editCarSldingMenuActivity) {
        this.activity = editCarSldingMenuActivity;
    }

    @Override
    public float getSpeed(float weight, long time) {
        // Close to the edge the whole list is scrolled through almost at once
        if (weight > 0.8f) {
            // Dividing by 0.001 multiplies the item count by 1000, so 20 cars give 20000.
            return (float)this.activity.adapter.getCount() / 0.001f;
        }
        // Below the edge, speed grows linearly: weight 0.5 gives 5.
        return 10.0f * weight;
    }
}
