/*
 * Starts MineServeCommentActivity for result with request code 48, so a completed order without a
 * review can be reviewed. CompleteServeAdapter attaches it when postStatus is not 1.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.mine.activity.serve.MineServeCommentActivity;
import com.quavalia.bydfans.mine.bean.MineRepairOrderBean;
import com.quavalia.bydfans.util.ActivityNavigator;

class CompleteEvaluateClickListener implements View.OnClickListener {
	final CompleteServeAdapter adapter;
	final int serveType;
	final MineRepairOrderBean item;

	CompleteEvaluateClickListener(CompleteServeAdapter adapter, int serveType, MineRepairOrderBean item) {
		this.adapter = adapter;
		this.serveType = serveType;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// serveType is the row's parsed reservation value passed in by CompleteServeAdapter, not
		// that adapter's own serveType field. The whole bean also travels as a Serializable under
		// "recordBean".
		bundle.putInt("serveType", serveType);
		bundle.putString("orderId", item.getRoNo());
		bundle.putString("extend", item.getLicense());
		bundle.putSerializable("recordBean", item);
		ActivityNavigator.startActivityForResult(adapter.context, MineServeCommentActivity.class, bundle, 48);
	}
}
