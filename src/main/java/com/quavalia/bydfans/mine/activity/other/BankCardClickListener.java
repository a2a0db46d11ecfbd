/*
 * Click handler for a MineEditBankCardActivity that opens SelectBinkMenuActivity for a result
 * under request code 3, but only while the activity's editing flag is set. Clicks made outside
 * edit mode do nothing.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.view.View;

import com.quavalia.bydfans.home.functions.winwin.activity.SelectBinkMenuActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class BankCardClickListener implements View.OnClickListener
{
    final MineEditBankCardActivity activity;

    BankCardClickListener(MineEditBankCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.editing)
        {
            ActivityNavigator.startActivityForResult(activity, SelectBinkMenuActivity.class, 3);
        }
    }
}
