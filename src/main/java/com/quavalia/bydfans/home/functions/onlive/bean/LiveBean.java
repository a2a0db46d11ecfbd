package com.quavalia.bydfans.home.functions.onlive.bean;

import java.io.Serializable;

/**
 * One live activity of the video cloud's activity search, filled by Gson from its field names.
 * activityStatus: 0 ended (recorded), 1 live, 2 coming, 3 not shown.
 */
public class LiveBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String activityId;
	public String activityName;
	public int activityStatus;
	public String coverImgUrl;
	public String description;
	public String startTime;
	public String endTime;

	public String getVideo_id() {
		return activityId;
	}

	public String getVideo_name() {
		return activityName;
	}

	public String getImg() {
		return coverImgUrl;
	}
}
