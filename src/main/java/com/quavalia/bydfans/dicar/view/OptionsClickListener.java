/*
 * Opens DiCarOptionsActivity with the view's current filter values as extras, sliding it in from
 * the right. A click is dropped, and only the current timestamp is logged, when Throttle reports a
 * recent request on its default key within 2000 ms.
 */
package com.quavalia.bydfans.dicar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.DiCarOptionsActivity;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.Throttle;

class OptionsClickListener implements View.OnClickListener {
    final DiCarActivityView view;
    final Context context;

    OptionsClickListener(DiCarActivityView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (Throttle.getInstance().isRecentRequest(Throttle.defaultKey, 2000)) {
            LogUtil.debug("" + System.currentTimeMillis());
            return;
        }
        Intent intent = new Intent(context, DiCarOptionsActivity.class);
        // Extras come from differently named fields: cityId from typeFilter, time from sortOrder,
        // and apply from dateFilter.
        intent.putExtra("cityId", this.view.typeFilter);
        intent.putExtra("cityName", this.view.cityName);
        intent.putExtra("time", this.view.sortOrder);
        intent.putExtra("apply", this.view.dateFilter);
        // After starting, the context is cast to Activity for the transition, so it must be an
        // Activity context.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.menu_enter_right, 0);
    }
}
