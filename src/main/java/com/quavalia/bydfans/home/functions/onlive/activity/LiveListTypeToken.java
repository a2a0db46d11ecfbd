/*
 * Gson type token for List<LiveBean>, a subclass that keeps the generic element type for
 * deserialisation.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;

import java.util.List;

class LiveListTypeToken extends com.google.gson.reflect.TypeToken<List<LiveBean>>
{
    final MainLiveListCallback parent;

    LiveListTypeToken(MainLiveListCallback callback)
    {
        super();
        parent = callback;
    }
}
