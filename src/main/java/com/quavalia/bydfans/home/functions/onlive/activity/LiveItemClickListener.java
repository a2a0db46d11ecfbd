/*
 * List click handler on MainLiveActivity that opens LiveShowInfoActivity for the tapped entry of
 * liveList. The entry is passed as the serializable data extra.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;

import java.io.Serializable;

class LiveItemClickListener implements AdapterView.OnItemClickListener {
    final MainLiveActivity activity;

    LiveItemClickListener(MainLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(activity.getString(R.string.intent_key_data), (Serializable) activity.liveList.get(i));
        // infoMode is static on LiveShowInfoActivity and is reset to 0 before every start from
        // this list, so a value left over from earlier is not kept.
        LiveShowInfoActivity.infoMode = 0;
        ActivityNavigator.startActivity(activity, LiveShowInfoActivity.class, bundle);
    }
}
