/*
 * Fetches one page of questions matching a keyword and shows it in the search screen's pull list.
 * When refresh is true, the list is replaced and pull-to-refresh ends. When it is false, results
 * are appended, isLoading is cleared and the footer is hidden. A reply whose keyword no longer
 * matches the search box is dropped after the loading state is cleared, so it cannot overwrite a
 * newer search.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class DiCarQASearchRequest extends RequestTask {
	final DiCarQASearchActivity activity;
	final int page;
	final String keyword;
	final boolean refresh;

	DiCarQASearchRequest(DiCarQASearchActivity activity, Context context, String initialMessage, boolean blocking, int page, String keyword, boolean refresh) {
		super(context, initialMessage, blocking);
		this.activity = activity;
		this.page = page;
		this.keyword = keyword;
		this.refresh = refresh;
	}

	@Override
	public ResponseBean sendRequest() {
		InformationApi outerApi = new InformationApi();
		return outerApi.queryQuestionsByPage("", "", "", "", String.valueOf(page), "", "", keyword);
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		// extra carries the total hit count as text. When it is empty, totalCount falls back to 20
		// and no count toast is shown.
		if (!TextUtils.isEmpty((String) responseBean.getExtra())) {
			activity.totalCount = Integer.valueOf((String) responseBean.getExtra());
			if (refresh) {
				ToastUtils.showToast(activity, "搜索到" + activity.totalCount + "个结果");
			}
		} else {
			activity.totalCount = 20;
		}

		ListView listView = activity.pullListView.getRefreshableView();
		listView.setFooterDividersEnabled(true);
		ArrayList tempList = ((ListBean) responseBean.getObject()).getModelList();
		activity.noContentText.setText("未查询到相关结果");
		// tag 1: no data, 2: network error
		activity.noContentText.setTag(Integer.valueOf(1));

		if (refresh) {
			activity.pullListView.onRefreshComplete();
			activity.noMoreData = false;
			// Refresh state is reset before this check, so a stale reply still stops the spinner
			// but leaves items untouched.
			if (!activity.searchEdit.getText().toString().equals(keyword)) {
				return;
			}
			if (tempList.size() == 0) {
				activity.noContentText.setVisibility(View.VISIBLE);
				activity.pullListView.setVisibility(View.GONE);
			} else {
				activity.noContentText.setVisibility(View.GONE);
				activity.pullListView.setVisibility(View.VISIBLE);
			}
			activity.items.clear();
			activity.items.addAll(tempList);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.isLoading = false;
			activity.footerView.setVisibility(View.GONE);
			if (!activity.searchEdit.getText().toString().equals(keyword)) {
				return;
			}
			activity.items.addAll(tempList);
			activity.adapter.notifyDataSetChanged();
			// pageIndex advances only after a matching append, in step with the pageIndex + 1 that
			// the scroll listener requests.
			activity.pageIndex += 1;
			activity.pullListView.setVisibility(View.VISIBLE);
		}
		activity.showNoMoreFooter();
	}

	@Override
	public void onFail(ResponseBean responseBean) {
		// The network-error text and tag 2 replace the list only when a refresh fails with nothing
		// listed. Existing results stay visible.
		if (refresh && activity.items.size() == 0) {
			activity.noContentText.setVisibility(View.VISIBLE);
			activity.pullListView.setVisibility(View.GONE);
			activity.noContentText.setText(activity.getResources().getString(R.string.net_error));
			activity.noContentText.setTag(Integer.valueOf(2));
		}
		ToastUtils.showToast(activity, responseBean.getInfo());
		if (refresh) {
			activity.pullListView.onRefreshComplete();
		} else {
			activity.isLoading = false;
			activity.footerView.setVisibility(View.GONE);
		}
	}
}
