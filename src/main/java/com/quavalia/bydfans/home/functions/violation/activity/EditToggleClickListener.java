/*
 * Switches the edit-car list between browsing and edit mode, using the right title text as the
 * current state.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.UserSession;

class EditToggleClickListener implements View.OnClickListener {
    final EditCarSldingMenuActivity activity;

    EditToggleClickListener(EditCarSldingMenuActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // Entering edit mode changes the label to complete, hides the add-car row and turns
        // dragging on.
        if (activity.rightText.getText().toString().equals(activity.getResources().getString(R.string.edit))) {
            activity.adapter.setEditMode(true);
            activity.rightText.setText(activity.getResources().getString(R.string.complete));
            activity.addCarLayout.setVisibility(View.GONE);
            activity.dragListView.setDragEnabled(true);
        } else if (UserSession.isLoggedIn()) {
            activity.saveCarOrder(activity.adapter.getCars());
            activity.addCarLayout.setVisibility(View.VISIBLE);
            activity.rightText.setText(activity.getResources().getString(R.string.edit));
            activity.adapter.setEditMode(false);
            activity.adapter.closeSlide();
            activity.dragListView.setDragEnabled(false);
        } else {
            activity.deleteCars(activity.adapter.getCars());
            activity.addCarLayout.setVisibility(View.VISIBLE);
            activity.rightText.setText(activity.getResources().getString(R.string.edit));
            activity.adapter.setEditMode(false);
            activity.adapter.closeSlide();
            activity.dragListView.setDragEnabled(false);
        }
        // The refresh runs after every branch, so the adapter redraws in its new mode.
        activity.adapter.notifyDataSetChanged();
        // The right title view stays visible only while carList holds at least one car.
        if (activity.carList.size() > 0) {
            activity.titleView.setRightViewHide(false);
        } else {
            activity.titleView.setRightViewHide(true);
        }
    }
}
