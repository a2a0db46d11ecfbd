/*
 * Background request that loads one page of 20 favourites for a CollectView and merges the result
 * into the view's shared state. The page and the reload flag are fixed at construction. On
 * success, a reload clears items before appending; then page and pageInfo are stored, the footer
 * is updated and the empty-state view is toggled. On failure, the refresh animation ends, the
 * retry view appears only when a reload left the list empty, and the server message is toasted.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.KnowledgeService;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.adapter.MineCollectAdapter;
import com.quavalia.bydfans.mine.bean.KnowledgeBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class KnowledgeCollectLoadTask extends RequestTask {
	final CollectView collectView;
	final int page;
	final boolean refresh;

	KnowledgeCollectLoadTask(CollectView collectView, int requestpage, boolean isReload) {
		super();
		this.collectView = collectView;
		page = requestpage;
		refresh = isReload;
	}

	@Override
	public ResponseBean sendRequest() {
		// The arguments are page size then page number, both passed as strings.
		return new KnowledgeService().getMyFavorites("20", page + "");
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
        // Unchecked cast: the response object must be a ListBean of KnowledgeBean, otherwise a
        // ClassCastException is thrown here.
        ArrayList<KnowledgeBean> modelList = ((ListBean<KnowledgeBean>)responseBean.getObject()).getModelList();

		if (refresh) {
			collectView.items.clear();
		}
        collectView.items.addAll(modelList);
		// A reload, or the first load, installs a new adapter wired to CollectLoadReloadCallback.
		// An append refreshes the existing adapter so the list keeps its position.
		if (refresh || collectView.adapter == null) {
			collectView.adapter = new MineCollectAdapter(collectView.viewContext, collectView.items,
					new CollectLoadReloadCallback(this));
			((ListView) collectView.listView.getRefreshableView())
					.setAdapter(collectView.adapter);
		} else {
			collectView.adapter.notifyDataSetChanged();
		}
		// page is stored only after a successful load. For example, if page is 2 and a pull-up for
		// page 3 fails, page stays 2 and the next pull-up asks for page 3 again.
		collectView.page = page;
		// updateFooter reads both page and pageInfo, so both must be set before it is called.
		collectView.pageInfo = ((MineDefaultValueBean)responseBean.getData());
		collectView.updateFooter();

		if (collectView.items.size() == 0) {
			collectView.defaultBgView
					.setContent(R.drawable.mine_collect_null,
							collectView.viewContext
									.getString(R.string.mine_collect_null));
			collectView.defaultBgView.setVisibility(View.VISIBLE);
		} else {
			((ListView) collectView.listView.getRefreshableView())
					.setFooterDividersEnabled(true);
			collectView.defaultBgView.setVisibility(View.GONE);
		}

		// The pull animation ends last, after the list and footer already show the new data.
		collectView.listView.onRefreshComplete();
	}

	@Override
	public void onFail(ResponseBean responseBean) {
		collectView.listView.onRefreshComplete();

		// When an append fails, the items already shown stay in place and only the toast appears.
		if (refresh && collectView.items.size() == 0) {
			collectView.retryView.setVisibility(View.VISIBLE);
		}

		ToastUtils.showToast(collectView.viewContext,
				responseBean.getInfo());
	}
}
