/*
 * When a page is selected, it checks the matching indicator button and fills that page's
 * FaceViewPager with its slice of allFaces, 23 faces per page, but only if the page is still
 * empty.
 */
package com.quavalia.bydfans.xmpp.view;

import android.support.v4.view.ViewPager;

class FaceViewPageListener implements ViewPager.OnPageChangeListener {

	final FaceView faceView;

	FaceViewPageListener(FaceView faceView) {
		this.faceView = faceView;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg) {
		faceView.pageIndicator.check(arg);
		int x = faceView.viewPager.getCurrentItem();
		FaceViewPager gView = (FaceViewPager) faceView.pageViews.get(x);
		// 当前页尚未加载表情时，取出该页的23个表情
		if (gView.faceList.size() <= 0) {
			// pageFaces is one shared buffer that is cleared and refilled for each page.
			faceView.pageFaces.clear();
			if (x * 23 + 23 >= faceView.allFaces.size()) {
				faceView.pageFaces.addAll(faceView.allFaces.subList(x * 23, faceView.allFaces.size()));
			} else {
				faceView.pageFaces.clear();
				faceView.pageFaces.addAll(faceView.allFaces.subList(x * 23, x * 23 + 23));
			}
			gView.setFaceList(faceView.pageFaces);
		}
	}
}
