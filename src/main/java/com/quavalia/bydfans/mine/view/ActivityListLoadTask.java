/*
 * Background request task that fetches one page of the user's activity list for an
 * ActivityListView and hands the response back to it. sendRequest reads the view's page, loadMode,
 * type and service. Success is passed to handleResult. Failure sets the "no more" footer text,
 * ends the loading state and toasts the server message.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ActivityListLoadTask extends RequestTask {
	final ActivityListView activityListView;

	ActivityListLoadTask(ActivityListView view) {
		super();
		activityListView = view;
	}

	@Override
	public ResponseBean sendRequest() {
		int page = activityListView.page;
		// load mode 1 asks for the page after the current one
		int nextPage = activityListView.loadMode == 1 ? page + 1 : page;
		// The page size is fixed at 20 items and is sent as a string, after the type and page
		// number.
		return activityListView.activityService.findMyActivityList(activityListView.type, nextPage, "20");
	}

	@Override
	public void onSuccess(ResponseBean paramResponseBean) {
		activityListView.handleResult(paramResponseBean);
	}

	@Override
	public void onFail(ResponseBean paramResponseBean) {
		activityListView.footerText.setText(R.string.no_more_activitys);
		activityListView.onLoadComplete();
		ToastUtils.showToast(activityListView.getContext(), paramResponseBean.getInfo());

	}

}
