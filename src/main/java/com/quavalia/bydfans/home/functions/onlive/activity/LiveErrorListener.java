/*
 * Volley error listener for MainLiveActivity that leaves errors unhandled and shows nothing to the
 * user.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LiveErrorListener implements Response.ErrorListener
{
    final MainLiveActivity activity;

    @Override
    public void onErrorResponse(VolleyError error)
    {
    }

    LiveErrorListener(MainLiveActivity mainliveactivity)
    {
        activity = mainliveactivity;
    }
}
