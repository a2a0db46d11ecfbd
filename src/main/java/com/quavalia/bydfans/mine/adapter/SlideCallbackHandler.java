/*
 * Links one slide row to CollectVersionAdapter's openedSlide. A row that finishes opening records
 * itself there, and a row that starts sliding closes the recorded row when it is a different one.
 */
package com.quavalia.bydfans.mine.adapter;

import com.quavalia.bydfans.view.pullview.SlideLayoutView;

class SlideCallbackHandler implements SlideLayoutView.SlideCallback {

	final CollectVersionAdapter adapter;

	final SlideLayoutView slide;

	SlideCallbackHandler(CollectVersionAdapter adapter,
			SlideLayoutView slide) {
		this.adapter = adapter;
		this.slide = slide;
	}

	@Override
	public void onOpened() {
		this.adapter.openedSlide = slide;
	}

	@Override
	public void onSlideStart() {
		// The reference comparison keeps a row from closing itself while it is being slid.
		if ((this.adapter.openedSlide != null)
				&& (this.adapter.openedSlide != slide)) {
			this.adapter.openedSlide.close();
		}
	}
}
