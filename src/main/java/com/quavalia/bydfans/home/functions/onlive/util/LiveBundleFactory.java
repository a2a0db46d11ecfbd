package com.quavalia.bydfans.home.functions.onlive.util;

import android.os.Bundle;

/**
 * Builds the bundles that open the player screens: a live activity by its id, or a recorded
 * video by the video cloud's user and video keys. LivePlayerController reads them back.
 */
public class LiveBundleFactory {

	public static final String KEY_MODE = "playMode";
	public static final int MODE_LIVE = 1;
	public static final int MODE_VOD = 2;
	public static final String KEY_ACTIVITY_ID = "actionId";
	public static final String KEY_PANO = "pano";
	public static final String KEY_UU = "uu";
	public static final String KEY_VU = "vu";
	public static final String KEY_PLAY_NAME = "playName";
	public static final String KEY_PU = "pu";
	public static final String KEY_TITLE = "title";

	/** A live activity; pano says whether it is a panorama stream. */
	public static Bundle createBundle(String activityId, boolean pano) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_MODE, MODE_LIVE);
		bundle.putString(KEY_ACTIVITY_ID, activityId);
		bundle.putBoolean(KEY_PANO, pano);
		return bundle;
	}

	/** A recorded video: user key, video key, play name, player key and title. */
	public static Bundle createBundle(String uu, String vu, String playName, String pu, String title) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_MODE, MODE_VOD);
		bundle.putString(KEY_UU, uu);
		bundle.putString(KEY_VU, vu);
		bundle.putString(KEY_PLAY_NAME, playName);
		bundle.putString(KEY_PU, pu);
		bundle.putString(KEY_TITLE, title);
		return bundle;
	}
}
