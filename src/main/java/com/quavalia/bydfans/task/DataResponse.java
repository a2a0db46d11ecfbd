/*
 * Carries the outcome of a ResponseTask request: a success flag, the server's message and any
 * payload. ResponseTask.run reads the flag to pick the success or failure callback. The
 * no-argument constructor starts as a failure with an empty message and no payload.
 */
package com.quavalia.bydfans.task;

public class DataResponse {
	private boolean success = false;// 是否成功
	private String info = "";// 服务器的返回信息
	private Object object;// 携带的数据

	public DataResponse() {

	}

	public DataResponse(boolean success, String info, Object object) {
		this.success = success;
		this.info = info;
		this.object = object;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	@Override
	public String toString() {
		return "DataBaseRespon [success=" + success + ", info=" + info + ", object=" + object + "]";
	}
}
