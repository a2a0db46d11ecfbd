/*
 * Plain data holder for one comment on a live video, with string fields for content, model, video,
 * comment id, author nickname and portrait, creator, type, position and creation date. It has no
 * parsing logic of its own: callers fill it through the setters and read it back through the
 * getters, and every field starts as null.
 */
package com.quavalia.bydfans.home.functions.onlive.bean;

public class LiveCommentBean {
	private String c_content;
	private String c_models;

	/**
	 * video_id ties the comment to its video; LiveHistoryBean and LiveNewsBean carry a field with
	 * the same name.
	 */
	private String video_id;
	private String c_id;
	private String c_user_nick;
	private String c_user_portrait;
	private String create_by;
	public String getCreate_by() {
		return create_by;
	}

	public void setCreate_by(String create_by) {
		this.create_by = create_by;
	}

	private String c_type;
	private String c_position;
	private String create_date;

	public void setC_content(String c_content) {
		this.c_content = c_content;
	}

	public void setC_models(String c_models) {
		this.c_models = c_models;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public void setC_type(String c_type) {
		this.c_type = c_type;
	}

	public void setC_position(String c_position) {
		this.c_position = c_position;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public void setC_user_nick(String c_user_nick) {
		this.c_user_nick = c_user_nick;
	}

	public void setC_user_portrait(String c_user_portrait) {
		this.c_user_portrait = c_user_portrait;
	}

	public String getC_content() {
		return c_content;
	}

	public String getC_models() {
		return c_models;
	}

	public String getCreate_date() {
		return create_date;
	}

	public String getC_type() {
		return c_type;
	}

	public String getC_position() {
		return c_position;
	}

	public String getVideo_id() {
		return video_id;
	}

	public String getC_id() {
		return c_id;
	}

	public String getC_user_nick() {
		return c_user_nick;
	}

	public String getC_user_portrait() {
		return c_user_portrait;
	}

}
