/*
 * Gson TypeToken that captures List<LiveBean>, so a JSON array can be parsed into that generic
 * list type. parent keeps the creating listener.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;

import java.util.List;

class LiveBeanListType extends com.google.gson.reflect.TypeToken<List<LiveBean>> {
    final LiveListResponseListener parent;

    LiveBeanListType(LiveListResponseListener liveListResponseListener) {
        this.parent = liveListResponseListener;
    }
}
