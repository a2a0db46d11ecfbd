/*
 * Opens CommentDetailActivity for a completed order that already has a review, passing the order's
 * RoNo under "orderId". CompleteServeAdapter attaches it to the comment button only when
 * postStatus is 1.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.mine.activity.serve.CommentDetailActivity;
import com.quavalia.bydfans.mine.bean.MineRepairOrderBean;
import com.quavalia.bydfans.util.ActivityNavigator;

class CompleteCommentClickListener implements View.OnClickListener {
	final CompleteServeAdapter adapter;
	final MineRepairOrderBean item;

	CompleteCommentClickListener(CompleteServeAdapter adapter, MineRepairOrderBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("orderId", item.getRoNo());
		ActivityNavigator.startActivity(adapter.context, CommentDetailActivity.class, bundle);
	}
}
