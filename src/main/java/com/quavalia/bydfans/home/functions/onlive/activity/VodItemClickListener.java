package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.AppConfig;
import com.quavalia.bydfans.home.functions.onlive.util.LiveBundleFactory;
import com.quavalia.bydfans.util.ActivityNavigator;

import java.io.Serializable;

/**
 * 点击回看list中的一条视频 进行跳转处理
 */
class VodItemClickListener implements AdapterView.OnItemClickListener {
    final LiverInfoActivity activity;

    VodItemClickListener(LiverInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The player bundle is built from AppConfig.letvUserId and AppConfig.extraUrlO plus
        // getVideo_unique and getVideo_name of item i. The third argument is an empty string.
        Bundle bundle_low = LiveBundleFactory.createBundle(AppConfig.letvUserId,
                activity.vodLiveList.get(i).getVideo_unique(), "", AppConfig.extraUrlO,
                activity.vodLiveList.get(i).getVideo_name());
        // The whole VODLiveBean also goes under intent_key_data, so VODLiveActivity receives both.
        bundle_low.putSerializable(activity.getResources().getString(R.string.intent_key_data), (Serializable) activity.vodLiveList.get(i));
        ActivityNavigator.startActivity(activity, VODLiveActivity.class, bundle_low);
    }
}
