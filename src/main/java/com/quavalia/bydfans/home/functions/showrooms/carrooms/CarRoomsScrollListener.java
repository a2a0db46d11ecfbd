/*
 * Starts loading the next page of stores when the list stops scrolling with its last row visible,
 * as long as no load is running and the last page has not been reached.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class CarRoomsScrollListener implements AbsListView.OnScrollListener {
   final CarRoomsView owner;


   CarRoomsScrollListener(CarRoomsView owner) {
      this.owner = owner;
   }

   public void onScrollStateChanged(AbsListView view, int scrollState) {
      boolean isLast = view.getLastVisiblePosition() + 1 == view.getCount();
      if(isLast && !this.owner.loading && scrollState == SCROLL_STATE_IDLE && !this.owner.noMore) {
         // The spinner and the "refreshing" label stay until CarRoomsRequest.onSuccess or onFail
         // resets the footer. For example, with 40 stores this requests page 3.
         this.owner.footerProgress.setVisibility(View.VISIBLE);
         this.owner.footerText.setText(R.string.pull_to_refresh_refreshing_label);
         // Every page before the last holds 20 stores, so the count gives the next page.
         this.owner.loadStores(this.owner.stores.size() / 20 + 1, false);
      }

   }

   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
