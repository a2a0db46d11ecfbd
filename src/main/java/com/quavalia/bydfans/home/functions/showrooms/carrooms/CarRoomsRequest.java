/*
 * Fetches one page of dealer stores for the owner's car type and coordinates, then updates the
 * owner's list, footer and empty view. sendRequest builds the query from owner state and the
 * checked sort button. onSuccess either replaces or extends owner.stores, decides whether this was
 * the last page, and rebinds the adapter. onFail leaves the loaded stores unchanged; it only
 * resets the footer, ends the pull animation and shows the server's message. All state it reads
 * and writes is on the shared CarRoomsView.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarTypeService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class CarRoomsRequest extends RequestTask {
   final CarRoomsView owner;
   final int page;
   final boolean refresh;

   CarRoomsRequest(CarRoomsView owner, int page, boolean refresh) {
      this.owner = owner;
      this.page = page;
      this.refresh = refresh;
   }

   public ResponseBean sendRequest() {
      // "-1" is substituted only when both coordinates are null; if just one is null, it is sent
      // as null.
      if(owner.longitude == null && owner.latitude == null) {
            owner.longitude = "-1";
            owner.latitude = "-1";

      }
      String sortKey = "0";
      CarTypeService service = new CarTypeService();
      // The default button gives "0"; any other id, including no checked button, gives "1".
      if (owner.sortGroup.getCheckedRadioButtonId() == R.id.radio_car_rooms_default)
         sortKey = "0";
      else
         sortKey = "1";

      ResponseBean responseBean = service.queryDealers(owner.longitude, owner.latitude, owner.carType,
              String.valueOf(page), sortKey);
      return responseBean;
   }

   public void onSuccess(ResponseBean response) {
      owner.listView.setVisibility(View.VISIBLE);
      owner.footerView.setVisibility(View.VISIBLE);
      owner.emptyView.setVisibility(View.GONE);
      owner.loading = false;
      owner.noMore = false;
      owner.footerProgress.setVisibility(View.GONE);
      owner.footerText.setText(R.string.pull_to_refresh_down_label);
      ArrayList stores = (ArrayList) response.getObject();
      // On refresh the owner takes this response list object itself, so the adapter is rebound to
      // it below.
      if(this.refresh) {
         owner.stores = stores;
      } else {
         owner.stores.addAll(stores);
      }

      // An empty list shows the empty view, and a page with fewer than 20 stores marks the last
      // page.
      if(owner.stores.size() == 0) {
         owner.emptyView.setContent(R.drawable.test_drive_null, owner.context.getString(R.string.function_stores_null));
         owner.emptyView.setVisibility(View.VISIBLE);
         owner.listView.setVisibility(View.GONE);
      } else if(stores.size() < Integer.parseInt("20")) {
         owner.noMore = true;
         owner.footerProgress.setVisibility(View.GONE);
         owner.footerText.setText(R.string.no_more_book2);
      }

      owner.adapter.setItems(owner.stores);
      owner.adapter.notifyDataSetChanged();
      if(this.refresh) {
         // A refresh scrolls back to the first row so the new first page is in view.
         owner.listView.getRefreshableView().setSelection(0);
      }
      owner.listView.onRefreshComplete();
   }

   public void onFail(ResponseBean response) {
      owner.loading = false;
      owner.footerProgress.setVisibility(View.GONE);
      owner.footerText.setText(R.string.pull_to_refresh_down_label);
      owner.listView.onRefreshComplete();
      ToastUtils.showToast(owner.context, response.getInfo());
   }
}
