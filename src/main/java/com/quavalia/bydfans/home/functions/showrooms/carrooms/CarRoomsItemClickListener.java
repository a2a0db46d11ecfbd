package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
    * key. position is adjusted for header rows before it is used as an index into owner.stores;
    * header and footer rows are ignored.
    */
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      int index = position;
      if (parent instanceof ListView) {
         index -= ((ListView) parent).getHeaderViewsCount();
      }
      if (index < 0 || index >= owner.stores.size()) {
         return;
      }
      Bundle dataBundle = new Bundle();
      dataBundle.putString(this.owner.context.getString(R.string.function_stores_data), owner.stores.get(index).getStoreId());
      ActivityNavigator.startActivity(this.owner.context, FranchiseStoresDetailActivity.class, dataBundle);
   }
}
