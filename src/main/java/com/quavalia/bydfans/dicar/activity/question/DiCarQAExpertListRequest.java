/*
 * Loads one page of 20 experts and merges it into the activity's list. The page number is read
 * from activity.pageIndex when the request runs. On success, the constructor's page is compared
 * with pageIndex, and a response for a page the activity has moved past is dropped. loadMode 2
 * resets paging and clears the list; loadMode 3 appends.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.ExpertBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class DiCarQAExpertListRequest extends RequestTask {
	final DiCarQAExpertListActivity activity;
	final int page;
	final int loadMode;

	DiCarQAExpertListRequest(DiCarQAExpertListActivity activity, Context context, String initialMessage, boolean blocking, int page, int loadMode) {
		super(context, initialMessage, blocking);
		this.activity = activity;
		this.page = page;
		this.loadMode = loadMode;
	}

	@Override
	public ResponseBean sendRequest() {
		return new BydForumApi().queryExpertList(activity.pageIndex + "", "20");
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		if (page != activity.pageIndex) {
			return;
		}
		// 2: refresh, 3: load more
		if (2 == loadMode) {
			activity.pageIndex = 1;
			activity.pageCount = 0;
			activity.expertList.clear();
		}
		if (3 == loadMode) {
			// pageCount holds the list size before the last append, so a difference means the
			// previous load added rows. For example, after a refresh of 20 rows, pageCount 0
			// differs from 20, and a non-empty batch advances pageIndex to 2.
			if (activity.pageCount != activity.expertList.size()
					&& ((ListBean<ExpertBean>) responseBean.getObject()).getModelList().size() > 0) {
				activity.pageIndex += 1;
			} else {
				activity.footerText.setText(R.string.no_more_experts);
				activity.noMoreData = true;
			}
			activity.pageCount = activity.expertList.size();
			activity.refreshing = false;
		}

		ArrayList<ExpertBean> expertList = ((ListBean<ExpertBean>) responseBean.getObject()).getModelList();
		// A batch shorter than the page size of 20 requested above marks the end. For example, 13
		// rows sets noMoreData and shows the no-more text.
		if (expertList.size() < Integer.parseInt("20")) {
			activity.footerText.setText(R.string.no_more_experts);
			activity.noMoreData = true;
		} else {
			activity.footerText.setText(R.string.pull_to_refresh_down_label);
		}
		activity.expertList.addAll(expertList);
		activity.expertAdapter.notifyDataSetChanged();
		activity.onLoadComplete();
		if (activity.expertList.size() == 0) {
			activity.emptyText.setVisibility(View.VISIBLE);
		} else {
			activity.emptyText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFail(ResponseBean responseBean) {
	}
}
