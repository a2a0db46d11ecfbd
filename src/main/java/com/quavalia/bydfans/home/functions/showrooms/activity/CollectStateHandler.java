/*
 * Mirrors a collected state reported through the refresh callback onto the right icon of the
 * car-room screen's title bar.
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.showrooms.callback.RefreshUiListener;

class CollectStateHandler implements RefreshUiListener
{
    final FunctionCarRoomsActivity activity;

    CollectStateHandler(FunctionCarRoomsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadingChanged(boolean state)
    {
        // true shows the already-collected icon and false the plain one, the same icon pair
        // CollectClickListener switches between.
        if (state) {
            activity.titleView.getTxt_right_img().setBackgroundResource(R.drawable.dicar_culm_collection_already);
        } else {
            activity.titleView.getTxt_right_img().setBackgroundResource(R.drawable.dicar_culm_collection);
        }
    }
}
