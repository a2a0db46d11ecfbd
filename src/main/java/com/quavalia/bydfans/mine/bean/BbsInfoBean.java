/*
 * Plain holder for nine string fields of one info row. Its init reads nothing, so values come only
 * from the setters.
 */
package com.quavalia.bydfans.mine.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class BbsInfoBean extends ResponseParser {

	private static final long serialVersionUID = 1L;
	private String id; // id编号
	private String title;// 标题
	private String icon;// 图标
	private String content;// 内容
	private String time;// 时间
	private String author;// 作者
	private String lastReply;//最后回复
	private String count;//回复数
	private String remark;//备注

	/**
	 * Kept empty, so a JSON object passed in leaves every field unchanged.
	 */
	@Override
	protected void init(JSONObject jsonObject) throws JSONException {
	}

	public String getId() {
		return id;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTime() {
		return time;
	}

	public void setLastReply(String lastReply) {
		this.lastReply = lastReply;
	}

	public String getAuthor() {
		return author;
	}
	
	public void setCount(String count) {
		this.count = count;
	}

	public String getLastReply() {
		return lastReply;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCount() {
		return count;
	}
	
	public String getRemark() {
		return remark;
	}

}
