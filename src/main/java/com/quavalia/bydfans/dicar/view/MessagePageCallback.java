/*
 * Fetches one page of information items for DiCarMessageView's search. The result is handed back
 * only if it still matches the view's current page and query, so late responses are dropped. On
 * failure it ends the loading state, shows the no-more-news footer and toasts the server's info
 * message.
 */
package com.quavalia.bydfans.dicar.view;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class MessagePageCallback extends RequestTask {
	
	final  DiCarMessageView view;
	final String keyword ;
	final int version ;
	final int page ;
	
	MessagePageCallback(DiCarMessageView view,final String keyword,final int version,final int page){
		this.view=view;
		this.keyword=keyword;
		this.version=version;
		this.page=page;
	}
	@Override
	public ResponseBean sendRequest() {
		// The page number is read from the view when the request runs, not from this task's page
		// field.
		return view.dataHelper.getInformationsByCategory("20", String.valueOf(view.page), keyword);
	}
	@Override
	public void onSuccess(ResponseBean responseBean) {
		// 检查请求的版本是否已经失效
		if (version == view.page && keyword.equals(view.query)) {
			view.showResult(responseBean, page);
		}
	}
	
	@Override
	public void onFail(ResponseBean responseBean) {
		view.finishLoading();
		view.footerText.setText(R.string.no_more_news);
		ToastUtils.showToast(view.getContext(), responseBean.getInfo());
	}
}
