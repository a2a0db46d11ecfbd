/*
 * Keeps the advertisement pager looping. Each page selection reads the owning AdvertisementView's
 * pager, page list and indicator group. A selection of either edge page jumps the pager to an
 * inner page. Any other selection records the position and checks the matching indicator.
 */
package com.quavalia.bydfans.view;

import android.support.v4.view.ViewPager;

class AdvertisementPageChangeListener implements ViewPager.OnPageChangeListener {

    final AdvertisementView advertisementView;

    AdvertisementPageChangeListener(AdvertisementView advertisementview) {
        advertisementView = advertisementview;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Wrap around at the first and last pages for endless scrolling
        if (position == 0)
            advertisementView.viewPager.setCurrentItem(-2 + advertisementView.pageImages.size());
        else if (position == -1 + advertisementView.items.size())
            advertisementView.viewPager.setCurrentItem(1);
        else {
            // Only inner positions reach here, so the edge positions are never stored in
            // currentIndex or checked in pointGroup.
            advertisementView.currentIndex = position;
            advertisementView.pointGroup.check(position);
        }
    }
}
