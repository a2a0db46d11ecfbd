/*
 * Base for background requests whose results return on the thread that created the task. run
 * records its worker thread and calls sendRequest. It posts the ResponseBean to mHandler as
 * REQUEST_SUCCESS when the status is "10000" and as REQUEST_FAIL otherwise; TaskResultHandler then
 * closes the loading dialog and calls onSuccess or onFail. Either constructor or setDialogShow can
 * show the shared loading dialog and tie its dismissal to interrupt. Helpers rebuild cached
 * responses from JSON kept in shared preferences.
 */
package com.quavalia.bydfans.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.SharedPrefs;

import org.json.JSONException;

public abstract class RequestTask implements Runnable {
	/**
	 * Message codes shared by TaskResultHandler, ResponseHandler and CacheHandler; each handler
	 * acts only on the codes it lists.
	 */
	protected static final int REQUEST_SUCCESS = 100;
	protected static final int REQUEST_CACHE = 110;
	protected static final int REQUEST_FAIL = 120;

	protected ResponseBean result;
	protected String processMsg = "";// 是否显示模型窗口
	protected boolean cancelable = true;// 是否可以取消状态
	/**
	 * Set when run starts so interrupt can reach the worker thread; while the task is still queued
	 * it is null and interrupt does nothing.
	 */
	protected Thread currentThread;

	public RequestTask() {
	}

	/**
	 * 请求任务
	 * 
	 * @param cancelable
	 *            是否可取消
	 */
	public RequestTask(Context context, String procssMsg, boolean cancelable) {
		this.processMsg = procssMsg;
		this.cancelable = cancelable;
		if (!TextUtils.isEmpty(processMsg)) {
			// Here processMsg only decides whether a dialog appears, and the text shown is the
			// loading_mention string resource; setDialogShow shows processMsg itself.
			ProgressDialogUtil.show(context, context.getString(R.string.loading_mention), this.cancelable);
			ProgressDialogUtil.setOnDismissListener(new CancelDismissListener(this));
		}
	}

	public RequestTask setDialogShow(Context context, String procssMsg, boolean cancelable) {
		this.processMsg = procssMsg;
		this.cancelable = cancelable;
		if (!TextUtils.isEmpty(processMsg)) {
			ProgressDialogUtil.show(context, procssMsg, this.cancelable);
			ProgressDialogUtil.setOnDismissListener(new ProgressDismissListener(this));
		}
		return this;
	}

	/**
	 * Created with the task, so results are delivered on the creating thread's Looper.
	 */
	protected Handler mHandler = new TaskResultHandler(this);

	@Override
	public void run() {
		currentThread = Thread.currentThread();
		result = sendRequest();
		// Only the exact status "10000" counts as success; any other status goes to onFail.
		if (result.getStatus().equals("10000"))
			MessageSender.sendMessage(mHandler, REQUEST_SUCCESS, result);
		else
			MessageSender.sendMessage(mHandler, REQUEST_FAIL, result);
	}

	/**
	 * 控制窗口关闭
	 */
	protected void onDismissDo() {

	}

	/**
	 * 请求服务器数据
	 */
	public abstract ResponseBean sendRequest();

	/**
	 * 请求成功后的回调
	 */
	public abstract void onSuccess(ResponseBean result);

	/**
	 * 请求失败后的回调
	 */
	public abstract void onFail(ResponseBean result);

	/**
	 * 加载缓存数据
	 */
	public ResponseBean loadListCache(String cacheFile, String cacheKey, Class<? extends ResponseParser> parser) {
		String jsonData = SharedPrefs.getInstance(cacheFile, Context.MODE_PRIVATE).getString(cacheKey, null);
		LogUtil.debug("============>" + jsonData);
		// A missing key and an empty value both end in null, meaning no cache.
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				ListBean listBean = new ListBean(jsonData, parser);
				// An absent or empty list counts as no cache, so the caller gets null and
				// CacheTask skips onCacheLoaded.
				if (listBean.getModelList() != null && listBean.getModelList().size() > 0)
					return new ResponseBean("10000", "", listBean);
			} catch (JSONException e) {
				// Malformed JSON is logged and treated as a cache miss.
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 加载缓存数据
	 */
	public ResponseBean loadObjectCache(String cacheFile, String cacheKey, Class<? extends ResponseParser> parser) {
		String jsonData = SharedPrefs.getInstance(cacheFile, Context.MODE_PRIVATE).getString(cacheKey, null);
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				// Unlike loadListCache, any object that parses counts as a hit, whatever its
				// contents.
				return new ResponseBean("10000", "", ResponseParser.newInstance(parser, jsonData));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public ResponseBean loadObjectCache(Object object) {
		// Wraps an object already in memory as a successful response; a null object gives null,
		// meaning no cache.
		if (object != null)
			return new ResponseBean("10000", "", object);
		return null;
	}

	public DataResponse makeRespon(boolean success, String info, Object object) {
		// Success needs a payload: makeRespon(true, "ok", null) gives success false, so
		// ResponseTask reports a failure.
		if (success && object != null)
			return new DataResponse(success, info, object);
		else
			return new DataResponse(false, info, object);
	}

	/**
	 * 提前停止任务
	 */
	public void interrupt() {
		// This only sets the thread's interrupt flag; sendRequest stops early only if its blocking
		// calls respond to interruption.
		if (null != currentThread)
			currentThread.interrupt();
	}

}
