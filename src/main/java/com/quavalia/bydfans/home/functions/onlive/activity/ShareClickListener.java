/*
 * Prepares a share of the current live and opens contact selection. It stores the item in shared
 * static fields first, then starts SelectContactsToOtherActivity with request code 46.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.SelectContactsToOtherActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class ShareClickListener implements View.OnClickListener
{
    final OnLiveActivity activity;

    @Override
    public void onClick(View view)
    {
        HomeNewsBean homenewsbean = new HomeNewsBean();
        homenewsbean.setTitle((new StringBuilder()).append("").append(activity.intentExtras.getString(activity.getString(R.string.intent_key_name))).toString());
        homenewsbean.setImageUrl(activity.intentExtras.getString(activity.getString(R.string.intent_key_image)));
        // The content is the data extra prefixed with "|".
        homenewsbean.setContent((new StringBuilder()).append("|").append(activity.intentExtras.getString(activity.getString(R.string.intent_key_data))).toString());
        // The live's "actionId" is used as the news id of the shared item.
        homenewsbean.setNewsId(activity.intentExtras.getString("actionId"));
        // Both static fields are written before the activity starts, so they are already set when
        // it is launched.
        TApplication.homeNews = homenewsbean;
        SelectContactsToOtherActivity.sourceType = 7;
        ActivityNavigator.startActivityForResult(activity, SelectContactsToOtherActivity.class, 46);
    }

    ShareClickListener(OnLiveActivity onliveactivity)
    {
        activity = onliveactivity;
    }
}
