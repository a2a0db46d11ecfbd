/*
 * Subclassing TypeToken keeps List<LiveBean> as a runtime type, so Gson builds LiveBean objects
 * from the rows array.
 */
package com.quavalia.bydfans.mine.view;

import com.google.gson.reflect.TypeToken;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;

import java.util.List;

class LiveListTypeToken extends TypeToken<List<LiveBean>> {
    final LiveListResponseListener listener;
    LiveListTypeToken(LiveListResponseListener responseListener) {
        listener = responseListener;
    }
}
