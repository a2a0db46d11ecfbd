package com.quavalia.bydfans.home.functions.onlive.activity;

import com.google.gson.reflect.TypeToken;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;

import java.util.List;

/**
 * Subclassed so Gson can read the List<LiveBean> type argument at runtime.
 */
class LiveListTypeToken2 extends TypeToken<List<LiveBean>> {
    final LiveListActivityResponseListener listener;

    LiveListTypeToken2(LiveListActivityResponseListener listener) {
        super();
        this.listener = listener;
    }
}
