/*
 * Handles messages on the fragment's UI handler and turns loader results into screen updates. Case
 * 5 (cached news) ends by calling loadNews for page 1, case 4 (preferential items) by calling
 * loadFunctions, and case 6 (functions) by calling loadHomeData. Case 1000 stops the refresh
 * spinner, case 3 feeds the ad view, and cases 10 and -10 open RedEnvelopeWebActivity. Message
 * objects are cast unchecked to ArrayList, so senders must post lists of the element types the
 * adapters expect.
 */
package com.quavalia.bydfans.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.adapter.HomeActivityAdapter;
import com.quavalia.bydfans.home.adapter.HomeFunctionAdapter;
import com.quavalia.bydfans.home.bean.AppBean;
import com.quavalia.bydfans.home.functions.RedEnvelope.RedEnvelopeWebActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class HomeHandler extends Handler {
    final TabHomeFragment fragment;

    HomeHandler(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // news list
            case 5:
                // A null or empty news list leaves the current list and adapter untouched, but
                // page 1 is still requested below.
                if (msg.obj != null) {
                    fragment.newsList = (ArrayList) msg.obj;
                    if (fragment.newsList.size() != 0) {
                        fragment.footerView.setVisibility(View.VISIBLE);
                        // Cached data counts as page 1, so the next scroll-triggered load asks for
                        // page 2.
                        fragment.pageIndex = 1;
                        // Ending the refresh is posted as message 1000 to this same handler, so it
                        // runs after this message has finished.
                        fragment.uiHandler.sendEmptyMessage(1000);

                        // Fewer than 20 items marks the last page. For example, 12 cached items
                        // set noMoreData, which stops NewsScrollListener from loading more.
                        if (fragment.newsList.size() < Integer.parseInt("20")) {
                            fragment.noMoreData = true;
                        }
                        fragment.newsAdapter.setItems(fragment.newsList);
                    }
                }

                // This call sits outside both checks, so a network load of page 1 follows the
                // cache in every case.
                fragment.loadNews(1, true);
                break;
            // end of refresh
            case 1000:
                fragment.refreshListView.onRefreshComplete();
                break;
            // function items; placeholders when none were delivered
            case 6:
                if (msg.obj != null) {
                    // The delivered list replaces functionList by reference, whereas
                    // FunctionListRequest refills the existing list in place.
                    fragment.functionList = (ArrayList<AppBean>) msg.obj;
                    TApplication.appList.clear();
                    TApplication.appList.addAll(fragment.functionList);
                    // The grid is rebuilt only when adList is non-empty. Otherwise functionList
                    // and appList change but the old adapter stays, and adList must be non-null at
                    // this point.
                    if (fragment.adList.size() != 0) {
                        fragment.linePanel.setVisibility(View.VISIBLE);
                        fragment.tabType = 2;
                        fragment.functionAdapter = new HomeFunctionAdapter(fragment.appContext, fragment.functionList, fragment.tabType);
                        fragment.functionAdapter.setItems(fragment.functionList);
                        fragment.functionGrid.setAdapter(fragment.functionAdapter);
                    }
                } else {
                    // When nothing was delivered, the grid gets placeholders: 4 blank AppBeans
                    // when TApplication.currentActivityType is 2, otherwise 8. They are shown with tabType 1.
                    int count = TApplication.currentActivityType == 2 ? 4 : 8;
                    fragment.functionList = new ArrayList<AppBean>();
                    for (int i = 0; i < count; i++) {
                        fragment.functionList.add(new AppBean());
                    }
                    TApplication.appList.clear();
                    TApplication.appList.addAll(fragment.functionList);
                    fragment.tabType = 1;
                    fragment.functionAdapter = new HomeFunctionAdapter(fragment.appContext, fragment.functionList, fragment.tabType);
                    fragment.functionAdapter.setItems(fragment.functionList);
                    fragment.functionGrid.setAdapter(fragment.functionAdapter);
                }
                // Both branches then go on to loadHomeData.
                fragment.loadHomeData();
                break;
            // preferential items
            case 4:
                if (msg.obj != null) {
                    // adList is replaced only by a non-null object, so case 6 sees the last
                    // non-null list delivered here.
                    fragment.adList = (ArrayList) msg.obj;
                    if (fragment.adList.size() != 0) {
                        fragment.linePanel.setVisibility(View.VISIBLE);
                        fragment.preferGrid.setAdapter(new HomeActivityAdapter(fragment.appContext, fragment.adList, R.layout.item_home_prefer));
                    }
                }
                fragment.loadFunctions();
                break;
            // ads
            case 3:
                // obj is null when no ads are cached yet; the ad view then waits for the server's.
                if (msg.obj != null) fragment.adView.showAdvertisements((ArrayList) msg.obj);
                break;
            case 10:
                // The message's Bundle goes to RedEnvelopeWebActivity, which reads "unionid" from
                // its intent extras.
                Bundle bundle = msg.getData();
                ActivityNavigator.startActivity(fragment.appContext, RedEnvelopeWebActivity.class, bundle);
                break;
            case -10:
                // Shows the bind-failure toast, then opens the page without passing a bundle.
                ToastUtils.showToast(fragment.appContext, fragment.appContext.getString(R.string.activity_login_bind_fail));
                ActivityNavigator.startActivity(fragment.appContext, RedEnvelopeWebActivity.class);
                break;
            default:
                break;
        }
    }
}
