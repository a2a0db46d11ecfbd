/*
 * Serializable data holder for a news item shown with a live programme: image, ids, title, review
 * text, video id, link and programme name, all as strings. Because it implements Serializable, an
 * instance can be passed whole in a Bundle or Intent. No serialVersionUID is declared, so the
 * runtime derives one from the class shape. Every field starts as null and is set only through its
 * setter.
 */
package com.quavalia.bydfans.home.functions.onlive.bean;

import java.io.Serializable;

public class LiveNewsBean implements Serializable{

	private String infomationImage;
	public String getInfomationImage() {
		return infomationImage;
	}

	public void setInfomationImage(String infomationImage) {
		this.infomationImage = infomationImage;
	}

	/**
	 * Three separate identifiers exist, id, infomationId and info_id; each is stored and returned
	 * on its own, and nothing here keeps them in step.
	 */
	private String id;
	private String infomationId;
	private String info_id;
	private String infomationTitle;
	private String infomationreviews;
	private String video_id;
	private String infomationUrl;
	private String programName;

	public void setId(String id) {
		this.id = id;
	}

	public void setInfomationId(String infomationId) {
		this.infomationId = infomationId;
	}

	public void setInfo_id(String info_id) {
		this.info_id = info_id;
	}

	public void setInfomationTitle(String infomationTitle) {
		this.infomationTitle = infomationTitle;
	}

	public void setInfomationreviews(String infomationreviews) {
		this.infomationreviews = infomationreviews;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public void setInfomationUrl(String infomationUrl) {
		this.infomationUrl = infomationUrl;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getId() {
		return id;
	}

	public String getInfomationId() {
		return infomationId;
	}

	public String getInfo_id() {
		return info_id;
	}

	public String getInfomationTitle() {
		return infomationTitle;
	}

	public String getInfomationreviews() {
		return infomationreviews;
	}

	public String getVideo_id() {
		return video_id;
	}

	public String getInfomationUrl() {
		return infomationUrl;
	}

	public String getProgramName() {
		return programName;
	}
}
