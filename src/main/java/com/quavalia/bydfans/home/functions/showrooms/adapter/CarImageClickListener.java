/*
 * Opens CarImageActivity with every image of one configuration group when that group's show-all
 * text is tapped. The group's image urls are joined with commas and sent together with the
 * configuration name as the title, matching the split and title read on the receiving side.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.showrooms.activity.CarImageActivity;
import com.quavalia.bydfans.home.functions.showrooms.model.ShowRoomImage;
import com.quavalia.bydfans.util.ActivityNavigator;

import java.util.List;

class CarImageClickListener implements View.OnClickListener {

    final CarImageExpandableAdapter adapter;
    /**
     * Position of the group in the adapter's groups list at bind time.
     */
    final int groupIndex;

    CarImageClickListener(CarImageExpandableAdapter adapter, int groupIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(View v) {
        List<ShowRoomImage> items = adapter.groups.get(groupIndex).getImages();
        // join all image urls with commas
        String imgUrls = "";
        for (int i = 0; i < items.size(); i++) {
            // The comma goes before every url but the first, so urls a, b and c give "a,b,c" with
            // no trailing separator.
            imgUrls = i > 0 ? imgUrls + "," + items.get(i).getImgUrl() : imgUrls + items.get(i).getImgUrl();
        }

        Bundle bundle = new Bundle();
        bundle.putString(adapter.context.getString(R.string.activity_car_type),
                adapter.groups.get(groupIndex).getConfigName());
        bundle.putString("imageUrl", imgUrls);
        ActivityNavigator.startActivity(adapter.context,
                CarImageActivity.class, bundle);
    }
}
