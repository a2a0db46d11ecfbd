/*
 * Keeps the page indicator text in step with the image pager; only page selection does anything.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.support.v4.view.ViewPager;

import com.quavalia.bydfans.R;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageBrowseActivity activity;

    ImagePageChangeListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        String message = activity.getString(R.string.activity_image_browser_page);
        // Positions are zero-based, so i + 1 is shown. Selecting position 0 of 5 images formats
        // the string with 1 and 5.
        activity.pageIndicator.setText(String.format(message, i + 1, activity.imageUrls.size()));
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
