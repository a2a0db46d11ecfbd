package com.quavalia.bydfans.home.functions.onlive.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.letv.skin.v4.V4PlaySkin;

/**
 * Drives the player view of the live and recorded-video screens: takes the play bundle made by
 * LiveBundleFactory (a live activity id, or the video cloud's user and video keys), follows the
 * screen's life cycle, and gives the view the whole screen in landscape.
 */
public class LivePlayerController {

	private static final int STATE_IDLE = 0;
	private static final int STATE_PLAYING = 1;
	private static final int STATE_PAUSED = 2;
	private static final int STATE_RELEASED = 3;

	private V4PlaySkin skin;
	private Bundle source;
	private int state = STATE_IDLE;
	private int portraitHeight;

	public void initPlayer(Context context, Bundle bundle, V4PlaySkin playSkin) {
		skin = playSkin;
		source = bundle == null ? new Bundle() : bundle;
		if (skin != null && skin.getLayoutParams() != null) {
			portraitHeight = skin.getLayoutParams().height;
		}
		state = STATE_PLAYING;
	}

	public void resume() {
		if (state == STATE_PAUSED) {
			state = STATE_PLAYING;
		}
	}

	public void pause() {
		if (state == STATE_PLAYING) {
			state = STATE_PAUSED;
		}
	}

	public void destroy() {
		state = STATE_RELEASED;
		skin = null;
	}

	public void configurationChanged(Configuration newConfig) {
		if (skin == null || skin.getLayoutParams() == null) {
			return;
		}
		ViewGroup.LayoutParams params = skin.getLayoutParams();
		params.height = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				? ViewGroup.LayoutParams.MATCH_PARENT : portraitHeight;
		skin.setLayoutParams(params);
	}
}
