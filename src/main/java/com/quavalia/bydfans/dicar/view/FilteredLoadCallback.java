/*
 * Runs one filtered activity-list request for a DiCarActivityView and applies the result only if
 * it is still current. The request sends the captured keyword, city, time and apply values with a
 * page size of 20. On success, if the captured page and keyword both still match the view, filter
 * values are stored on the view and showResult renders the response; otherwise the response is
 * dropped. On failure, loading ends, the footer shows the no-more text and the server message is
 * toasted.
 */
package com.quavalia.bydfans.dicar.view;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class FilteredLoadCallback extends RequestTask {
    final DiCarActivityView view;
    final String keyword;
    final String cityId;
    final String cityName;
    final String time;
    final String apply;
    final int page;
    final int pageIndex;

    FilteredLoadCallback(DiCarActivityView view, String keyword, String cityId, String cityName,
                         String time, String apply, int page, int pageIndex) {
        this.view = view;
        this.keyword = keyword;
        this.cityId = cityId;
        this.cityName = cityName;
        this.time = time;
        this.apply = apply;
        this.page = page;
        this.pageIndex = pageIndex;
    }

    @Override
    public ResponseBean sendRequest() {
        // The page number sent comes from the view's pageIndex at send time, not from the page
        // captured in this object.
        return view.loader.getActivityList(keyword, cityId, cityName, time,
                String.valueOf(this.view.pageIndex),
                "20", "", apply, null);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // Stale-response check. If the view moved on after this request started (for example page
        // 1 was captured but pageIndex is now 2, or the keyword changed), the result is discarded.
        if (this.page == this.view.pageIndex) {
            if (keyword.equals(this.view.keyword)) {
                this.view.typeFilter = apply;
                this.view.sortOrder = cityName;
                this.view.typeFilter = cityId;
                this.view.sortOrder = cityName;
                this.view.dateFilter = time;
                this.view.cityName = apply;
                this.view.showResult(response, pageIndex);
            }
        }
    }

    @Override
    public void onFail(ResponseBean response) {
        this.view.finishLoading();
        this.view.footerText.setText(R.string.no_more_activitys);
        ToastUtils.showToast(this.view.getContext(), response.getInfo());
    }
}
