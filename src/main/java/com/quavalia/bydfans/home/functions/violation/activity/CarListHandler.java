/*
 * Receives car type lists from the background loader on the handler's thread, shows them in the
 * add-car menu, and then asks the activity for the list again.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class CarListHandler extends Handler {
      final AddCarSldingMenuActivity activity;

      CarListHandler(AddCarSldingMenuActivity activity) {
          this.activity=activity;
      }

    @Override
    public void handleMessage(Message msg) {
            // The handler acts only on message code 100, the code that CarListLoader sends.
            if (msg.what == 100) {
                if (msg.obj != null) {
                    List list = (List) msg.obj;
                    if (list.size() != 0) {
                        activity.carTypes.clear();
                        activity.carTypes.addAll(list);
                        activity.adapter.notifyDataSetChanged();
                        // After cached items are shown, the follow-up request passes false; a null
                        // or empty list passes true instead.
                        activity.requestCarTypes(activity.menuType, false);
                        return;
                    }
                    activity.requestCarTypes(activity.menuType, true);
                    return;
                }
                activity.requestCarTypes(activity.menuType, true);
            }
        }
    }
