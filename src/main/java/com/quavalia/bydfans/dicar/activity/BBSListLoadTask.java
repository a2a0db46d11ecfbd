/*
 * Loads one page of forum threads for the forumId of BBSListActivity, asking for 20 per call, and
 * writes the page counters and list contents back into that activity. Mode 0 replaces the list and
 * ends pull-to-refresh, and any other mode appends a further page.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class BBSListLoadTask extends RequestTask {
	BBSListLoadTask(BBSListActivity activity, int page, String warnMsg,
			int mode) {
		this.activity = activity;
		this.page = page;
		this.keyword = warnMsg;
		this.mode = mode;
	}

	public ResponseBean sendRequest() {
		ForumApi forumApi = new ForumApi();
		return forumApi.queryForumThreadListByFid(activity.forumId, "20",
				String.valueOf(page), activity.orderType, activity.filterType);
	}

	public void onSuccess(ResponseBean responseBean) {
		// The third constructor argument is kept as keyword and must still equal
		// activity.orderType, so a response requested under an order type that has since changed
		// is ignored.
		if (keyword.equals(activity.orderType)) {
			if (activity.bottomBar.getVisibility() != 0)
				activity.bottomBar.setVisibility(View.VISIBLE);
			// The response data holds the page count as a decimal string, which parseInt turns
			// into pageCount.
			String temp = (String) responseBean.getData();
			activity.pageCount = Integer.parseInt(temp);
			// pageIndex only advances when the requested page exists; page 3 with a pageCount of 2
			// leaves it unchanged.
			if (page <= activity.pageCount)
				activity.pageIndex = page;
			if (activity.pageCount == 0)
				activity.replyCountText.setVisibility(View.GONE);
			else {
				activity.replyCountText.setVisibility(View.VISIBLE);
				activity.popup.setPageCount(activity.pageCount);
			}
			activity.popup.setPageCount(activity.pageCount);
			activity.replyCountText.setText((new StringBuilder())
					.append(activity.pageIndex).append("/")
					.append(activity.pageCount).toString());
			switch (mode) {
			case 0:
				activity.onListLoaded(responseBean);
				activity.listView.onRefreshComplete();
				break;

			default:
				activity.onMoreLoaded(responseBean);
				break;
			}
		}
	}

	/**
	 * A failed first load shows the empty group and hides the list. A failed further load shows
	 * the no-more-forum footer text and the server message.
	 */
	public void onFail(ResponseBean responseBean) {
		switch (mode) {
		case 0:
			activity.bottomBar.setVisibility(View.GONE);
			activity.emptyGroup.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.INVISIBLE);
			activity.listView.onRefreshComplete();
			break;

		default:
			activity.onLoadComplete();
			activity.footerText.setText(R.string.no_more_forum);
			ToastUtils.showToast(activity, responseBean.getInfo());
			break;
		}
	}

	private final BBSListActivity activity;
	private final int page;
	private final String keyword;
	private final int mode;
}
