/*
 * Requests one 20-row page of the activity list for the given keyword, using the filter values
 * held on the DiCarActivityView. The result is passed to showResult only if the view's pageIndex
 * and keyword are unchanged when it arrives. Failures end loading, set the footer to the no-more
 * text and toast the server message.
 */
package com.quavalia.bydfans.dicar.view;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class PageLoadCallback extends RequestTask {
    final DiCarActivityView view;
    final String keyword;
    final int page;
    final int pageIndex;

    PageLoadCallback(DiCarActivityView view, String keyword, int page, int pageIndex) {
	this.view = view;
	this.keyword = keyword;
	this.page = page;
	this.pageIndex = pageIndex;
    }

    @Override
    public ResponseBean sendRequest() {
	// Filters and the page number are read from the view when the request is sent, not when this
	// object is created.
	return view.loader.getActivityList(keyword, this.view.typeFilter,
		this.view.sortOrder, this.view.dateFilter,
		String.valueOf(this.view.pageIndex),
		"20", "", this.view.cityName, null);
    }

    @Override
    public void onSuccess(ResponseBean response) {
	// A response for a page or keyword the view has already left is dropped.
	if (this.page == this.view.pageIndex) {
	    if (keyword.equals(this.view.keyword)) {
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
