/*
 * Pairs a history record id with the id of a video, using the same video_id field name as the
 * other live beans; both values are plain strings that start as null.
 */
package com.quavalia.bydfans.home.functions.onlive.bean;

public class LiveHistoryBean {
	private String h_id;
	private String video_id;

	public String getH_id() {
		return h_id;
	}

	public void setH_id(String h_id) {
		this.h_id = h_id;
	}

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}
}
