/*
 * Keeps the pager in step with the order tab: when that radio button becomes checked, the pager
 * moves to page 0.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.widget.CompoundButton;

class OrderRadioCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final RefreshListActivity activity;

    OrderRadioCheckedListener(RefreshListActivity activity) {
           this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)  {
         // Unchecking is ignored; the other tab's listener reacts to its own check.
         if (isChecked) activity.pager.setCurrentItem(0);
    }

}
