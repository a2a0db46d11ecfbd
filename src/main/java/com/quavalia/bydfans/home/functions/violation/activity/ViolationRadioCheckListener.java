/*
 * Each change of the checked car radio button makes HomeFunctionViolationActivity update its
 * selection. The group and checkedId arguments are not used.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.widget.RadioGroup;

class ViolationRadioCheckListener
implements RadioGroup.OnCheckedChangeListener {
    final HomeFunctionViolationActivity activity;

    ViolationRadioCheckListener(HomeFunctionViolationActivity homeFunctionViolationActivity) {
        this.activity = homeFunctionViolationActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.activity.updateSelection();
    }
}
