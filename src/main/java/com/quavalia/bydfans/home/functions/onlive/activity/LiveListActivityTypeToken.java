/*
 * Carries the generic type List<LiveBean> for Gson, which reads it from this subclass's superclass
 * at runtime; the listener field is only stored.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.google.gson.reflect.TypeToken;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;

import java.util.List;

class LiveListActivityTypeToken extends TypeToken<List<LiveBean>> {
    final LiveListActivityResponseListener listener;

    LiveListActivityTypeToken(LiveListActivityResponseListener listener) {
        super();
        this.listener = listener;
    }
}
