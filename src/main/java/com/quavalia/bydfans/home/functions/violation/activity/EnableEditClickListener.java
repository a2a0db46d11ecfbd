/*
 * Switches AddCarActivity from view mode to edit mode. It sets editable, enables the inputs, hides
 * the right title text, shows the search button and retitles the screen for editing.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.view.View;

import com.quavalia.bydfans.R;

class EnableEditClickListener implements View.OnClickListener {
    final AddCarActivity activity;

    EnableEditClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editable = true;
        activity.setEditState(true);
        activity.setInputsEnabled(true);
        activity.rightTitleText.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.titleView.setTitle(activity.getString(R.string.function_violation_queries_edit_car));
    }
}
