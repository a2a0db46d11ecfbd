/*
 * Handles a tap on a row of the sliding menu's list. It puts the tapped item's id and title into a
 * Bundle, then acts on the activity's qaType. With qaType 1 it stores the choice in shared
 * preferences and opens QandAListActivity. With qaType 2 it returns the same extras as the
 * activity result. In both modes the menu is closed afterwards.
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.question.QandAListActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.SharedPrefs;

class CarTypeItemClickListener implements AdapterView.OnItemClickListener {

    final DiCarSlidingMenuActivity activity;

    CarTypeItemClickListener(DiCarSlidingMenuActivity diCarSlidingMenuActivity) {
        activity = diCarSlidingMenuActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView,
                            View paramView, int paramInt, long paramLong) {
        Bundle bundle = new Bundle();
        // paramInt indexes qaItems directly, so qaItems must hold the rows in the same order the
        // adapter shows them.
        bundle.putString(activity.getString(R.string.intent_key_catId), activity.qaItems.get(paramInt).getId());
        bundle.putString(activity.getString(R.string.intent_key_name), activity.qaItems.get(paramInt).getTitle());

        // A qaType other than 1 or 2 builds the Bundle and then does nothing with it.
        switch (activity.qaType) {
            case 1:
                // Stores the choice as one "id,title" string; for example, id 7 with title Sedan
                // is saved as "7,Sedan".
                SharedPrefs.putStringPref(activity, activity.getString(R.string.sp_key_file_dicar_qa_cartype_info), 0, activity
                        .getString(R.string.sp_key_value_cartype), activity.qaItems.get(paramInt).getId() + ","
                        + activity.qaItems.get(paramInt).getTitle());
                ActivityNavigator.startActivity(activity, QandAListActivity.class, bundle);
                activity.closeMenu();
                break;
            case 2:
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The activity that started this one receives the catId and name extras through
                // its onActivityResult.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.closeMenu();
                break;
        }
    }
}
