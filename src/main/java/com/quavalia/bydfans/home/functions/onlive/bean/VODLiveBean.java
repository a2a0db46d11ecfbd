/*
 * Parses one recorded video from JSON through init and copies four of its values into public
 * fields named like LiveBean's. As a result, the same field names read an activity or a video.
 * complete_time has no public copy and is available only through its getter.
 */
package com.quavalia.bydfans.home.functions.onlive.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

/**
 * One recorded video of the video cloud's video list (video.list).
 */
public class VODLiveBean extends ResponseParser {

	private static final long serialVersionUID = 1L;

	public String activityId;
	public String activityName;
	public String coverImgUrl;
	public String description;

	private String video_id, video_unique, video_name, video_desc, img, complete_time;

	@Override
	protected void init(JSONObject object) throws JSONException {
		video_id = object.optString("video_id");
		video_unique = object.optString("video_unique");
		video_name = object.optString("video_name");
		video_desc = object.optString("video_desc");
		img = object.optString("img");
		complete_time = object.optString("complete_time");
		// The copies are made only here; each public field is separate from its private field, so
		// assigning one later leaves the other unchanged.
		activityId = video_id;
		activityName = video_name;
		coverImgUrl = img;
		description = video_desc;
	}

	public String getVideo_id() { return video_id; }
	public String getVideo_unique() { return video_unique; }
	public String getVideo_name() { return video_name; }
	public String getVideo_desc() { return video_desc; }
	public String getImg() { return img; }
	public String getComplete_time() { return complete_time; }
}
