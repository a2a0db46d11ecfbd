/*
 * When playback ends, releases the group chat adapter's player, stops the shared sound animation,
 * and sets the playing icon to a still sound frame chosen by playingLeft.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.media.MediaPlayer;

import com.quavalia.bydfans.R;

/**
 * 播放完成监听，释放播放器并复位语音图标
 * 
 */
class PlayVoiceCompletionListener implements MediaPlayer.OnCompletionListener{

	final PlayVoiceRunnable runnable;

	PlayVoiceCompletionListener(PlayVoiceRunnable runnable){
		this.runnable = runnable;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		runnable.chatAdapter.releasePlayer();
		runnable.chatAdapter.soundAnimation.stop();
		if (runnable.chatAdapter.playingLeft) {
			runnable.chatAdapter.playingImage.setImageResource(R.drawable.right_sound_3);
		} else {
			runnable.chatAdapter.playingImage.setImageResource(R.drawable.left_sound_3);
		}

	}
}
