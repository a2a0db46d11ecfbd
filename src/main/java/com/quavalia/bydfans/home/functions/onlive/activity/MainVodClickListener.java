/*
 * Click handler on MainLiveActivity's vod list that builds a player bundle through
 * LiveBundleFactory. It adds the tapped item itself as the serializable data extra and opens
 * VODLiveActivity.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.AppConfig;
import com.quavalia.bydfans.home.functions.onlive.util.LiveBundleFactory;
import com.quavalia.bydfans.util.ActivityNavigator;

import java.io.Serializable;

class MainVodClickListener implements AdapterView.OnItemClickListener {
    final MainLiveActivity activity;

    MainVodClickListener(MainLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Built the same way as in VodItemClickListener: AppConfig.letvUserId and
        // AppConfig.extraUrlO, getVideo_unique and getVideo_name of item i, and an empty third
        // argument.
        Bundle bundle_low = LiveBundleFactory.createBundle(AppConfig.letvUserId, activity.vodList.get(i).getVideo_unique(), "", AppConfig.extraUrlO, activity.vodList.get(i).getVideo_name());
        // The full item is added under intent_key_data after the factory has built the bundle, so
        // the player screen gets both the factory fields and the item object. Position i indexes
        // vodList directly, so that list must be in the adapter's order.
        bundle_low.putSerializable(activity.getResources().getString(R.string.intent_key_data), (Serializable) activity.vodList.get(i));
        ActivityNavigator.startActivity(activity, VODLiveActivity.class, bundle_low);
    }
}
