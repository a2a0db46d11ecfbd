/*
 * Variant of RequestTask whose result is a DataResponse. run calls fetchResponse and posts the
 * result to responseHandler, choosing REQUEST_SUCCESS from its success flag. The ResponseBean
 * methods are empty stubs because this run never calls them.
 */
package com.quavalia.bydfans.task;

import android.content.Context;
import android.os.Handler;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.MessageSender;

/**
 * 请求任务(DataRespon)
 */
public abstract class ResponseTask extends RequestTask {

	protected DataResponse response;

	public ResponseTask() {
		super();
	}

	public ResponseTask(Context context, String procssMsg, boolean cancelable) {
		super(context, procssMsg, cancelable);
	}

	protected Handler responseHandler = new ResponseHandler(this);

	@Override
	public void run() {
		response = fetchResponse();
		// fetchResponse must return a non-null DataResponse; building it with makeRespon turns a
		// missing payload into a failure.
		if (response.getSuccess())
			MessageSender.sendMessage(responseHandler, REQUEST_SUCCESS, response);
		else
			MessageSender.sendMessage(responseHandler, REQUEST_FAIL, response);
	}

	/**
	 * 请求服务器数据
	 */
	public abstract DataResponse fetchResponse();

	/**
	 * 请求成功后的回调
	 */
	public abstract void onResponseSuccess(DataResponse result);

	/**
	 * 请求失败后的回调
	 */
	public abstract void onResponseFail(DataResponse result);

	@Override
	public ResponseBean sendRequest() {
		return null;
	}

	@Override
	public void onSuccess(ResponseBean result) {

	}

	@Override
	public void onFail(ResponseBean result) {

	}
}
