/*
 * Opens the news detail screen for a tapped row of ActDetailActivity's list. Before passing the
 * row's bean in a Bundle, it sets the bean's type and, in one entry mode, its banner type.
 */
package com.quavalia.bydfans.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

import java.io.Serializable;

class ActDetailItemClickListener implements AdapterView.OnItemClickListener {
    final ActDetailActivity activity;

    ActDetailItemClickListener(ActDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt,
                            long paramLong) {
        // Positions at or past items.size() are ignored. For example, with 20 items, position 20
        // (such as a footer row) starts nothing.
        if (paramInt < activity.items.size()) {
            Bundle localBundle = new Bundle();
            activity.items.get(paramInt).setType(1);
            // The launching intent must carry extras. Banner type 2 is set only when its
            // key_type_actdetail value is 0.
            if (activity.getIntent().getExtras().getInt("key_type_actdetail") == 0) {
                activity.items.get(paramInt).setBannerType(2);
            }
            // The item is stored under "homeNewsBean", so it must be Serializable for this cast to
            // succeed.
            localBundle.putSerializable("homeNewsBean", (Serializable) activity.items.get(paramInt));
            ShareView.styleMode = 1;
            ActivityNavigator.startActivity(activity, NewsDetailActivity.class, localBundle);
        }
    }
}
