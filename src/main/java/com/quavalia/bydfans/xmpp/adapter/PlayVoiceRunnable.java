/*
 * Starts one voice message for the group chat adapter, keeping a single player at a time. It first
 * stops any running sound animation, resets that icon and releases the old player. Then it swaps
 * this holder's icon to an animated drawable, stores the drawable and a new MediaPlayer on the
 * adapter, and prepares and plays the file at path.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.LogUtil;

import java.io.IOException;

/**
 * 开启语音播放的runnable
 * 
 */
class PlayVoiceRunnable implements Runnable {

	final GroupChatAdapter chatAdapter;
	final boolean isRight;
	final GroupChatAdapter.ViewHolder holder;
	final String path;

	PlayVoiceRunnable(GroupChatAdapter chatAdapter,
			boolean isRight, GroupChatAdapter.ViewHolder holder, String path) {
		this.chatAdapter = chatAdapter;
		this.isRight = isRight;
		this.holder = holder;
		this.path = path;
	}

	@Override
	public void run() {
		// The null check covers the first play, when no animation has been stored yet.
		if (chatAdapter.soundAnimation != null && chatAdapter.soundAnimation.isRunning()) {
			chatAdapter.soundAnimation.stop();
			if (chatAdapter.playingLeft) {
				chatAdapter.playingImage.setImageResource(R.drawable.right_sound_3);
			} else {
				chatAdapter.playingImage.setImageResource(R.drawable.left_sound_3);
			}
		}

		chatAdapter.releasePlayer();
		if (isRight) {
			holder.messageImage.setImageResource(R.anim.right_sound);
		} else {
			holder.messageImage.setImageResource(R.anim.left_sound);
		}
		// The cast relies on the sound animation resource inflating to an AnimationDrawable; the
		// adapter keeps it so the next play or the completion listener can stop it.
		chatAdapter.soundAnimation = (AnimationDrawable) holder.messageImage
				.getDrawable();
		chatAdapter.mediaPlayer = new MediaPlayer();
		// On IOException the error is logged, the icon returns to its idle frame and the player
		// is released; otherwise the completion listener is attached to the new player.
		try {
			chatAdapter.mediaPlayer.setDataSource(path);
			chatAdapter.mediaPlayer.prepare();
			chatAdapter.mediaPlayer.start();
			chatAdapter.soundAnimation.start();
		} catch (IOException e) {
			LogUtil.error(e);
			holder.messageImage.setImageResource(isRight ? R.drawable.right_sound_3
					: R.drawable.left_sound_3);
			chatAdapter.releasePlayer();
			return;
		}
		// Attached only after a successful start; PlayVoiceCompletionListener then resets the icon
		// and releases this player.
		chatAdapter.mediaPlayer
				.setOnCompletionListener(new PlayVoiceCompletionListener(this));
	}
}
