/*
 * Click handler for the shake screen. For the relative_rock_man view it opens member info for the
 * first shake result's dixun number; other view ids do nothing.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.R;

class RockClickListener implements View.OnClickListener {

    final RockActivity activity;

    RockClickListener(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_rock_man:
                // rockMen must be non-empty here, or get(0) throws IndexOutOfBoundsException.
                activity.openMemberInfo(activity.rockMen.get(0).getDixunNum());
                break;
        }
    }
}
