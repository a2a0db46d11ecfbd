/*
 * Request task that fetches the user's dealer posts for CommentView and replaces the list with
 * them. It always asks for page 1 with 20 items, so each run is a full reload. Items are cleared
 * before the new ones are added, the empty-state view is shown when nothing came back, and the
 * adapter is given the list. On failure, the refresh animation ends, the retry view appears only
 * while the list is empty, and the server message is toasted.
 */
package com.quavalia.bydfans.mine.view.comment;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BookingService;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.MineCommentBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class CommentLoadTask extends RequestTask {
	final CommentView commentView;

	/**
	 * context, msg and isCancel go to RequestTask's constructor; CommentView passes an empty
	 * message and true.
	 */
	CommentLoadTask(CommentView commentView, Context context, String msg,
			boolean isCancel) {
		super(context, msg, isCancel);
		this.commentView = commentView;
	}

    @Override
    public ResponseBean sendRequest() {
        BookingService bookingService = new BookingService();
        // The arguments are page number then page size, the reverse of the order getMyFavorites
        // takes.
        return bookingService.getMyDealerPosts("1" ,"20");
    }

    @Override
	public void onSuccess(ResponseBean responseBean) {
		commentView.items.clear();
        // Unchecked cast: the response object must be a ListBean of MineCommentBean, otherwise a
        // ClassCastException is thrown here.
        ArrayList<MineCommentBean> modelList = ((ListBean<MineCommentBean>)responseBean.getObject()).getModelList();
        commentView.items.addAll(modelList);
		if (commentView.items.size() == 0) {
			commentView.defaultBgView.setContent(R.drawable.mine_comment_null,
					commentView.context.getString(R.string.mine_comment_null));
			commentView.defaultBgView.setVisibility(View.VISIBLE);
		} else {
			commentView.defaultBgView.setVisibility(View.GONE);
		}
		commentView.adapter.setItems(commentView.items);
		commentView.listView.onRefreshComplete();
	}

	@Override
	public void onFail(ResponseBean responseBean) {
		commentView.listView.onRefreshComplete();
		if (commentView.items.size() == 0) {
			commentView.retryView.setVisibility(View.VISIBLE);
		}
		ToastUtils.showToast(commentView.getContext(),
				responseBean.getInfo());
	}
}
