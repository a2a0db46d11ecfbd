/*
 * Fetches the home function configuration from the fragment's data service and installs it as the
 * fragment's function grid. RequestTask supplies the response from sendRequest and then calls
 * onSuccess or onFail with it. onSuccess writes straight into the fragment's fields and views, so
 * it needs the UI thread.
 */
package com.quavalia.bydfans.home.fragment;

import android.view.View;

import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.adapter.HomeFunctionAdapter;
import com.quavalia.bydfans.task.RequestTask;

class FunctionListRequest extends RequestTask {
    final TabHomeFragment fragment;

    FunctionListRequest(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ResponseBean sendRequest() {
        return fragment.dataService.getAppHomeConfig();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The list is cleared and refilled rather than reassigned, so functionList must already be
        // non-null. TApplication.appList then mirrors it.
        fragment.functionList.clear();
        // getObject is cast to ListBean, so a response carrying any other object type throws
        // ClassCastException here.
        fragment.functionList.addAll(((ListBean) responseBean.getObject()).getModelList());
        TApplication.appList.clear();
        TApplication.appList.addAll(fragment.functionList);
        // tabType 2 marks real entries, unlike the placeholder mode 1 that HomeHandler sets. The
        // adapter is rebuilt with this mode and then given the items.
        fragment.tabType = 2;
        fragment.functionAdapter = new HomeFunctionAdapter(fragment.appContext, fragment.functionList, fragment.tabType);
        fragment.functionAdapter.setItems(fragment.functionList);
        fragment.functionGrid.setAdapter(fragment.functionAdapter);
        // Ends the pull-to-refresh spinner and hides the footer progress.
        fragment.refreshListView.onRefreshComplete();
        fragment.footerProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * On failure the grid, the lists and the refresh indicator stay as they were.
     */
    @Override
    public void onFail(ResponseBean responseBean) {

    }
}
