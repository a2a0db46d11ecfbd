/*
 * Fetches the weekly user list in one unpaged call and merges it into the activity. Unlike the
 * other requests, it uses the no-argument RequestTask constructor. On success, a response for a
 * page the activity has moved past is dropped, loadMode 2 clears the list and paging, and loadMode
 * 3 advances pageIndex when the previous append added rows. Both success and failure end loading
 * through onLoadComplete.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.UserCreditBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class DiCarQAFierceListRequest extends RequestTask {
	final DiCarQAFierceListActivity activity;
	final int page;
	final int loadMode;

	DiCarQAFierceListRequest(DiCarQAFierceListActivity activity, int page, int loadMode) {
		super();
		this.activity = activity;
		this.page = page;
		this.loadMode = loadMode;
	}

	@Override
	public ResponseBean sendRequest() {
		BydForumApi bydforumApi = new BydForumApi();
		// queryWeekGenius takes no page argument, so page and loadMode only steer how the result
		// is merged.
		return bydforumApi.queryWeekGenius();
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
			activity.fierceList.clear();
		}
		if (3 == loadMode) {
			if (activity.pageCount != activity.fierceList.size()
					&& ((ListBean<UserCreditBean>) responseBean.getObject()).getModelList().size() > 0) {
				activity.pageIndex += 1;
			} else {
				activity.hasMore = true;
			}
			activity.pageCount = activity.fierceList.size();
			activity.refreshing = false;
		}

		ArrayList<UserCreditBean> fierceList = ((ListBean<UserCreditBean>) responseBean.getObject()).getModelList();
		activity.fierceList.addAll(fierceList);
		activity.fierceAdapter.notifyDataSetChanged();
		activity.onLoadComplete();
		// The empty label shows only when the merged list ends up with no rows.
		if (activity.fierceList.size() == 0) {
			activity.emptyText.setVisibility(View.VISIBLE);
		} else {
			activity.emptyText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFail(ResponseBean responseBean) {
		activity.onLoadComplete();
	}
}
