package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoresDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class CarRoomsItemClickListener implements AdapterView.OnItemClickListener {
   final CarRoomsView owner;

   CarRoomsItemClickListener(CarRoomsView owner) {
      this.owner = owner;
   }

   /**
    * Opens the detail screen for the tapped store and passes its id under the function_stores_data
    * key. position is used as an index into owner.stores as it is.
    */
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Bundle dataBundle = new Bundle();
      dataBundle.putString(this.owner.context.getString(R.string.function_stores_data), owner.stores.get(position).getStoreId());
      ActivityNavigator.startActivity(this.owner.context, FranchiseStoresDetailActivity.class, dataBundle);
   }
}
