package com.quavalia.bydfans.xmpp.view;

import android.support.v4.view.ViewPager;

/** Keeps the forum face panel's page dots in step with the pager. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final BBSFaceView faceView;

    PageChangeListener(BBSFaceView faceView) {
        this.faceView = faceView;
    }

    @Override
    public void onPageSelected(int position) {
        faceView.indicatorGroup.check(position);
    }
}
