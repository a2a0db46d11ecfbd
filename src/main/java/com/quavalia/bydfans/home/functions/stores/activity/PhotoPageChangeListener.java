/*
 * Keeps the photo pager's page label in step with the selected page by writing the 1-based
 * position and the number of picUrls into FranchiseStoresPhotosActivity's pageText; position 0 of
 * 5 photos passes 1 and 5 to the format.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.support.v4.view.ViewPager;

import com.quavalia.bydfans.R;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    PhotoPageChangeListener(FranchiseStoresPhotosActivity activity) {
        owner = activity;
    }

    final FranchiseStoresPhotosActivity owner;

    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageSelected(int position) {
        String pageString =  owner.getString(R.string.activity_image_browser_page);
        owner.pageText.setText(String.format(pageString, position + 1, owner.picUrls.size()));
    }

}
