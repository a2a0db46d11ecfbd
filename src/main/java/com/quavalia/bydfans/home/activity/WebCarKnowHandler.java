/*
 * On message 10001, reloads WebCarKnowActivity's current URL with the auth token and the stored
 * picture and font settings appended as query parameters.
 */
package com.quavalia.bydfans.home.activity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.SharedPrefs;

class WebCarKnowHandler extends Handler {

    final WebCarKnowActivity activity;

    WebCarKnowHandler(WebCarKnowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 10001:
                // An existing query string gets the parameters joined with &, while otherwise ?
                // starts one. With default prefs, a.php?id=5 becomes
                // a.php?id=5&auth=T&picture=0&font=normal.
                if (activity.currentUrl.contains("?")) {
                    // picture is an int and font a string, both read from the config preferences,
                    // with defaults 0 and normal.
                    this.activity.webView.loadUrl(
                            this.activity.currentUrl + "&auth=" + TApplication.authToken
                                    + "&picture=" + SharedPrefs.getIntPref(this.activity, "config", 0,
                                    "picture", 0) + "&font=" + SharedPrefs.getStringPref(
                                    this.activity, "config", 0, "font", "normal")
                    );
                    return;
                }
                this.activity.webView.loadUrl(
                        this.activity.currentUrl + "?auth=" + TApplication.authToken
                                + "&picture=" + SharedPrefs.getIntPref(this.activity, "config", 0,
                                "picture", 0) + "&font=" + SharedPrefs.getStringPref(
                                this.activity, "config", 0, "font", "normal")
                );
                return;
        }
    }

}
