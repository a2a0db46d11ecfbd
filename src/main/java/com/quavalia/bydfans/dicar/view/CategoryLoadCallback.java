/*
 * Loads the activity category list for a DiCarActivityView and, on success, installs it as the
 * view's channels. A synthetic first entry (class name 全部, aid -1) is prepended, tabWidths is
 * sized to match, and the tabs are rebuilt before channelsLoaded is set. On failure it clears
 * restoreChecked and ends the loading state.
 */
package com.quavalia.bydfans.dicar.view;

import java.util.ArrayList;

import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.ActsChannelBean;
import com.quavalia.bydfans.task.RequestTask;

class CategoryLoadCallback extends RequestTask {
    final DiCarActivityView view;

    CategoryLoadCallback(DiCarActivityView view) {
        this.view = view;
    }

    @Override
    public ResponseBean sendRequest() {
        return view.loader.getActivityTypeList();
    }

    @Override
    public void onSuccess(ResponseBean response) {
        view.lastResult = response;
        // The cast assumes the response object is a ListBean of ActsChannelBean. That list is then
        // modified in place by the insertion below.
        view.channels = (ArrayList<ActsChannelBean>) ((ListBean) response.getObject()).getModelList();
        ActsChannelBean bean = new ActsChannelBean();
        bean.setSummary("全部");
        bean.setClassName("全部");
        bean.setAid("-1");
        this.view.channels.add(0, bean);
        // One width slot per channel, later filled by MeasureWidthListener from the measured tabs.
        view.tabWidths = new int[view.channels.size()];
        // restoreChecked is true only when at least one server category arrived besides the
        // prepended entry.
        if (view.channels.size() <= 1) {
            view.restoreChecked = false;
        } else {
            view.restoreChecked = true;
        }
        view.buildChannelTabs(view.context);
        view.channelsLoaded = true;
    }

    @Override
    public void onFail(ResponseBean response) {
        view.restoreChecked = false;
        view.finishLoading();
    }
}
