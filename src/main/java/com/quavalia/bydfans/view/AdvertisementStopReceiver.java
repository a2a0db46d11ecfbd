/*
 * Tears down the advertisement pager when a broadcast with the out-of-memory stop action arrives,
 * working directly on the parent AdvertisementView's handler, pager and image list.
 */
package com.quavalia.bydfans.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdvertisementStopReceiver extends BroadcastReceiver{
	final AdvertisementView advertisementView;

	AdvertisementStopReceiver(final AdvertisementView _parent)
	{
		this.advertisementView = _parent;
	}
	@Override
	public void onReceive(Context context,Intent intent) {
		if (intent.getAction().equals("com.quavalia.bydfans.view.AdvertisementView.stop.outofmemory"))
		{
			// Cancels the pending auto-scroll first, so it does not fire on the pager that the
			// next lines empty.
			this.advertisementView.handler.removeCallbacks(this.advertisementView.autoScrollTask);
			this.advertisementView.viewPager.removeAllViews();
			this.advertisementView.viewPager.setAdapter(null);
			this.advertisementView.pageImages.clear();
		}
	}
}
