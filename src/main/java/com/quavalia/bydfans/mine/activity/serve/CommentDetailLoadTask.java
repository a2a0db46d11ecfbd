/*
 * Fetches one comment through BookingService.getDealerPostInfo, using the id given at
 * construction. The returned MineCommentBean fills CommentDetailActivity's time, content, shop
 * name, extend text, rating and photo grid. Photos arrive as one comma-separated string that
 * becomes the grid's list. That same list object goes to the tap listener that opens the image
 * browser. A failure shows the response object as a toast.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.api.BookingService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.stores.adapter.CommentPhotoAdapter;
import com.quavalia.bydfans.mine.bean.MineCommentBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

/**
 * 获取评论详情
 */
class CommentDetailLoadTask extends RequestTask {
	final CommentDetailActivity activity;
	final String commentId;
	
	CommentDetailLoadTask(CommentDetailActivity activity, Context paramContext, String msg,
			boolean paramBoolean, String commentId) {
		super(paramContext, msg, paramBoolean);
		this.activity = activity;
		this.commentId = commentId;
	}

	@Override
	public ResponseBean sendRequest() {
		return new BookingService().getDealerPostInfo(commentId);
	}

	@Override
	public void onSuccess(ResponseBean resp) {
		MineCommentBean localObject = (MineCommentBean) resp.getObject();
		activity.commentTimeText.setText(localObject.getCreateTime());
		activity.contentText.setText(localObject.getContent());
		activity.addressText.setText(localObject.getShopName());
		activity.carText.setText(localObject.getExtend());
		// Float.parseFloat throws NumberFormatException if goodGrade is not numeric, and a null
		// value throws as well.
		activity.scoreBar.setRating(Float.parseFloat(localObject.getGoodGrade()));
		if(TextUtils.isEmpty(localObject.getPictures())){
			activity.photoGrid.setVisibility(View.GONE);
		}else{
			ArrayList<String>  photoPaths = new ArrayList<String>();
			// For "a.jpg,b.jpg" this gives two paths; String.split drops trailing empty strings,
			// so a final comma adds no entry.
			String[] pathArray=localObject.getPictures().split(",");
			for(int i = 0 ;i<pathArray.length;i++){
				photoPaths.add(pathArray[i]);
			}
			CommentPhotoAdapter photoAdapter = new CommentPhotoAdapter(activity, photoPaths);
			activity.photoGrid.setVisibility(View.VISIBLE);
			activity.photoGrid.setAdapter(photoAdapter);
			activity.photoGrid.setOnItemClickListener(new CommentImageItemClickListener(this, photoPaths));
		}
	}

	@Override
	public void onFail(ResponseBean resp) {
		ToastUtils.showToast(activity, resp.getObject());
	}
}
