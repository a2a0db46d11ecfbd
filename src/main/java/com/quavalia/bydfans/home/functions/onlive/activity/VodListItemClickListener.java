/*
 * Opens VODLiveActivity for the tapped recorded video. It builds a recorded-video play bundle from
 * the video cloud user id, the video's unique key, the extra URL and the video's name, then adds
 * the bean itself.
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

//直播详情
class VodListItemClickListener implements AdapterView.OnItemClickListener {
    final VodListActivity activity;

    VodListItemClickListener(VodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The tap position is used directly as an index into vodList, and the play name is passed
        // as an empty string.
        Bundle localBundle = LiveBundleFactory.createBundle(AppConfig.letvUserId, activity.vodList.get(paramInt).getVideo_unique(), "", AppConfig.extraUrlO, activity.vodList.get(paramInt).getVideo_name());
        // The whole VODLiveBean is passed as well, so it must be Serializable or this cast throws.
        localBundle.putSerializable(activity.getResources().getString(R.string.intent_key_data), (Serializable) activity.vodList.get(paramInt));
        ActivityNavigator.startActivity(activity, VODLiveActivity.class, localBundle);
    }
}
