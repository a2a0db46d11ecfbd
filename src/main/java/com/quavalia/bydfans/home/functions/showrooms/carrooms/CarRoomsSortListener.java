/*
 * Reloads the store list from the first page whenever either sort button is checked. The sort key
 * itself is read back from the group by CarRoomsRequest.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class CarRoomsSortListener implements RadioGroup.OnCheckedChangeListener {
   final CarRoomsView owner;


   CarRoomsSortListener(CarRoomsView owner) {
      this.owner = owner;
   }

   public void onCheckedChanged(RadioGroup group, int checkedId) {
      // Both cases do the same thing, and any other checked id does nothing.
      switch (checkedId) {
         case R.id.radio_car_rooms_default:
            owner.listView.refresh();
            break;
         case R.id.radio_car_rooms_distance:
            owner.listView.refresh();
            break;
      }

   }
}
