/*
 * Empties the map screen's search box when tapped; any TextWatcher attached to that box then sees
 * the empty text.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    
    final BBSMyLocationMapActvity activity;
    
    ClearSearchClickListener(BBSMyLocationMapActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 清除编辑框内容
        activity.searchEdit.setText("");
    }
}
