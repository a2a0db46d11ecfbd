/*
 * Posts a dealer comment through activity.imageUploader.addDealerPost with the dealer code,
 * extend, orderId, rating and content. It also sends the uploaded photo paths from
 * collectUploadedPaths, joined by commas. Success toasts, sets RESULT_OK, finishes and plays the
 * exit animation; failure toasts the response info.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.app.Activity;
import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

/**
 * 评论信息提交
 * 
 */
class CommentSubmitTask extends RequestTask {
	final MineServeCommentActivity activity;
	final float rating;
	final String content;
	final String extraInfo;
	
	CommentSubmitTask(MineServeCommentActivity activity, Context context, String msg, boolean isProgress, float rating, String content, String extraInfo) {
		super(context, msg, isProgress);
		this.activity = activity;
		this.rating = rating;
		this.content = content;
		this.extraInfo = extraInfo;
	}

	@Override
	public ResponseBean sendRequest() {
		ArrayList<String> uploadedPaths = activity.collectUploadedPaths();
        //图片上传判断
        if (activity.photoPaths.size() > 1 && uploadedPaths.size() == 0) {
            ToastUtils.showToast(activity, "上传图片失败");
        }
    	
        //添加上传路径
    	StringBuffer buffer = new StringBuffer();
    	// The guard keeps deleteCharAt away from an empty buffer, where index -1 would throw.
    	// Paths a and b build "a,b," and then "a,b".
    	if(uploadedPaths.size() > 0){
			for (String uploadedPath : uploadedPaths) {
				buffer.append(uploadedPath).append(",");
			}
			buffer.deleteCharAt(buffer.length()-1); //去掉最后一个逗号
    	}
		return activity.imageUploader.addDealerPost(activity.recordBean.getDealerCode(), activity.extend, activity.orderId, rating + "", content,
				buffer.toString(), extraInfo);
	}

	@Override
	public void onSuccess(ResponseBean paramResponseBean) {
		ToastUtils.showToast(activity, activity.getString(R.string.dicar_add_commnent_success));
		// RESULT_OK lets the caller refresh.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
	}

	@Override
	public void onFail(ResponseBean paramResponseBean) {
		ToastUtils.showToast(activity, paramResponseBean.getInfo());
	}
}
