package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;

import java.util.List;

class LiveListTypeToken extends com.google.gson.reflect.TypeToken<List<LiveBean>>
{
    final LiveListCallback2 parent;

    LiveListTypeToken(LiveListCallback2 livelistcallback2)
    {
        super();
        parent = livelistcallback2;
    }
}
