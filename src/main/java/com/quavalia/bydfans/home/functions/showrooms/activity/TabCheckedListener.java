/*
 * Reacts to tab changes in FunctionCarRoomsActivity by setting its pageIndex and the title's
 * right-hand view, then moving the pager to that index. The main tab hands over to setupCityTitle,
 * the configure and image tabs hide the right view, and the forum tab turns it into a collect
 * button.
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final FunctionCarRoomsActivity activity;

    TabCheckedListener(FunctionCarRoomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_item_carrooms_main:
                // setupCityTitle sets pageIndex to 0 along with the city picker.
                activity.setupCityTitle();
                break;
            case R.id.radio_item_carrooms_configure:
                activity.pageIndex = 1;
                activity.titleView.setRightViewHide(true);
                break;
            case R.id.radio_item_carrooms_image:
                activity.pageIndex = 2;
                activity.titleView.setRightViewHide(true);
                break;
            case R.id.radio_item_carrooms_forum:
                activity.pageIndex = 3;
                activity.titleView.getTxt_right_img().setBackgroundResource(R.drawable.dicar_culm_collection);
                activity.titleView.getTxt_right().setVisibility(View.GONE);
                activity.titleView.setRightViewListener(new CollectClickListener(this));
                activity.titleView.setRightViewHide(false);
                break;
            default:
                break;
        }

        // selectPage moves to the pageIndex written above, so an unmatched id keeps the previous
        // page.
        activity.selectPage(0);
    }
}
