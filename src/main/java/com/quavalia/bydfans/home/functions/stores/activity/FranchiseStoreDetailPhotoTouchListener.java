/*
 * Touch listener for the store photo pager that pauses auto-scroll while a finger is down and
 * opens the photo gallery on a tap. The down point is kept in the activity's downX and downY and
 * compared on release, and scrollHandler posts scrollTask again after every release.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;

import java.util.ArrayList;

class FranchiseStoreDetailPhotoTouchListener implements View.OnTouchListener {
    final FranchiseStoresDetailActivity activity;

    FranchiseStoreDetailPhotoTouchListener(FranchiseStoresDetailActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // On down (0), the start point is saved in downX and downY and the
            // auto-scroll task is stopped.
            case MotionEvent.ACTION_DOWN:
                this.activity.downX = (int) event.getX();
                this.activity.downY = (int) event.getY();
                this.activity.scrollHandler.removeCallbacks(this.activity.scrollTask);
                break;
            case MotionEvent.ACTION_UP:
                // A tap without movement opens the photo gallery, once the store's photos are loaded
                if (!this.activity.photoUrls.isEmpty() && Math.abs(event.getX() - ((float) this.activity.downX)) < 10.0f && Math.abs(event.getY() - ((float) this.activity.downY)) < 10.0f) {
                    Bundle bundle = new Bundle();
                    bundle.putString(this.activity.getString(R.string.intent_key_store_name), this.activity.storeBean.getName());
                    // Pager item n becomes index n - 1 in the list passed on, matching the first
                    // URL being dropped below.
                    bundle.putInt(this.activity.getString(R.string.intent_key_store_pic_cur), this.activity.photoPager.getCurrentItem() - 1);
                    ArrayList<String> urls = new ArrayList<>();
                    // The first and last entries of photoUrls are left out, so with 5 URLs only
                    // entries 1 to 3 are sent.
                    urls.addAll(this.activity.photoUrls.subList(1, this.activity.photoUrls.size() - 1));
                    bundle.putStringArrayList(this.activity.getString(R.string.intent_key_store_pics), urls);
                    ActivityNavigator.startActivity(this.activity, FranchiseStoresPhotosActivity.class, bundle);
                }
                // Auto-scroll resumes 5 seconds after every release, whether it was a tap or a
                // swipe.
                this.activity.scrollHandler.postDelayed(this.activity.scrollTask, 5000L);
                break;
        }
        return false;
    }
}
