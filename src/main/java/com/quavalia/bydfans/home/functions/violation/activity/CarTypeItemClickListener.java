/*
 * Returns the tapped car type to the calling screen and closes the menu.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;

class CarTypeItemClickListener implements AdapterView.OnItemClickListener {
      final AddCarSldingMenuActivity activity;

      CarTypeItemClickListener(AddCarSldingMenuActivity activity) {
           this.activity=activity;
      }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            Intent in = new Intent();
            Bundle bundle = new Bundle();
            // The clicked item is stored under a key read from a string resource, so the receiving
            // screen must read the same resource; every entry in carTypes must be Parcelable, or
            // the cast fails.
            bundle.putParcelable(activity.getString(R.string.function_violation_car_type), (Parcelable) activity.carTypes.get(position));
            in.putExtras(bundle);
            // Result code 4 matches the code that AddCarTask uses on success.
            activity.setResult(4, in);
            activity.finishWithAnimation();
        }
    }
