/*
 * Carries one API reply, with status, info and a payload that ResponseParser may swap for a parsed
 * model or a ListBean. Three fields are reached through two names each, so a write through either
 * name is read back through both.
 */
package com.quavalia.bydfans.commentbase.model;

/**
 * 接口返回结果：status（"10000" 为成功）、info 和返回的数据
 */
public class ResponseBean {
	private String status;
	private String info;
	/**
	 * Before parsing, object holds the raw payload; ResponseParser reads it through String.valueOf
	 * and writes the parsed model back here.
	 */
	private Object object;
	private Object data;
	private Object extra;
	private Object extraData;

	/**
	 * Leaves every field null.
	 */
	public ResponseBean() {
	}

	public ResponseBean(String status, String info, Object object) {
		this.status = status;
		this.info = info;
		this.object = object;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	/** 调用方另设的数据；未设时为返回的数据（object） */
	public Object getData() {
		// Example: with data never set, getData returns object; after setData(x) with a non-null x
		// it returns x, and setData(null) makes it return object again.
		return data != null ? data : object;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/** 同 status（部分调用方以 code 读取状态码） */
	public String getCode() {
		return status;
	}

	public void setCode(String code) {
		this.status = code;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public Object getExtraData() {
		return extraData;
	}

	public void setExtraData(Object extraData) {
		this.extraData = extraData;
	}

	/** 同 object（部分调用方以 result 读写返回的数据） */
	public Object getResult() {
		return object;
	}

	public void setResult(Object result) {
		this.object = result;
	}

	/** 同 info（部分调用方以 message 读写提示信息） */
	public String getMessage() {
		return info;
	}

	public void setMessage(String message) {
		this.info = message;
	}

	@Override
	public String toString() {
		// Only status, info and object are shown; data, extra and extraData are left out.
		return "ResponseBean [status=" + status + ", info=" + info + ", object=" + object + "]";
	}
}
