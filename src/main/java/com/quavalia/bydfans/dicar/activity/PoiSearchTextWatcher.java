/*
 * Keeps the map screen's place search in step with the search box, showing the clear and cancel
 * controls only while the box holds text.
 */
package com.quavalia.bydfans.dicar.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PoiSearchTextWatcher implements TextWatcher {
    
    final BBSMyLocationMapActvity activity;
    
    PoiSearchTextWatcher(BBSMyLocationMapActvity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() > 0) {
            activity.clearImage.setVisibility(View.VISIBLE);
            activity.cancelText.setVisibility(View.VISIBLE);
        } else {
            activity.clearImage.setVisibility(View.GONE);
            activity.cancelText.setVisibility(View.GONE);
        }
        // This runs on every edit, including one that empties the box, so searchPois is called
        // with whatever keyword remains, even an empty one.
        activity.keyword = s.toString();
        activity.searchPois();
    }
}
