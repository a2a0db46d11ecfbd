package com.quavalia.bydfans.mine.view;

import com.c.a.c.a;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;

import java.util.List;

class LiveListTypeToken extends a<List<LiveBean>> {
    final LiveListResponseListener listener;
    LiveListTypeToken(LiveListResponseListener responseListener) {
        listener = responseListener;
    }
}
