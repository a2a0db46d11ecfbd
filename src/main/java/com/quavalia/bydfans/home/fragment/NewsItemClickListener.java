/*
 * Opens NewsDetailActivity for a tapped news row. Before launch it marks the bean and the
 * activity's static sourceType with 1, and passes the HomeNewsBean in a Bundle under
 * "homeNewsBean".
 */
package com.quavalia.bydfans.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

import java.io.Serializable;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final TabHomeFragment fragment;

    NewsItemClickListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and the rest shift down by one into newsList, so position 3 opens
        // newsList.get(2).
        if (position != 0) {
            NewsDetailActivity.sourceType = 1;
            Bundle bundle = new Bundle();
            fragment.newsList.get(position - 1).setType(1);
            bundle.putSerializable("homeNewsBean", (Serializable) fragment.newsList.get(position - 1));
            ActivityNavigator.startActivity(fragment.appContext, NewsDetailActivity.class, bundle);
        }
    }
}
