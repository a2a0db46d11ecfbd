/*
 * Requests the home channel list with its own InformationApi instance, not the fragment's
 * dataService. On success the list replaces the fragment's adList, which PreferItemClickListener
 * and the network-change handler read. The line panel becomes visible, and preferGrid gets a new
 * HomeActivityAdapter using item_home_prefer rows. A failure leaves all three as they were.
 */
package com.quavalia.bydfans.home.fragment;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.adapter.HomeActivityAdapter;
import com.quavalia.bydfans.home.bean.ActivityBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class PreferLoadRequest extends RequestTask {
    final TabHomeFragment fragment;

    PreferLoadRequest(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ResponseBean sendRequest() {
        return new InformationApi().getHomeChannels();
    }

    @Override
    public void onSuccess(ResponseBean response) {
        fragment.adList = (ArrayList<ActivityBean>) ((ListBean) response.getObject()).getModelList();
        fragment.linePanel.setVisibility(View.VISIBLE);
        fragment.preferGrid.setAdapter(new HomeActivityAdapter(fragment.appContext, fragment.adList, R.layout.item_home_prefer));
    }

    @Override
    public void onFail(ResponseBean response) {

    }
}
