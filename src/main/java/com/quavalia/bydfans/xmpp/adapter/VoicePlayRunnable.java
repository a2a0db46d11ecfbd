/*
 * Plays one voice message. It stops any animation still running from an earlier clip and restores
 * that icon, then releases the old player. It loads the side-specific animation into this row's
 * icon, then prepares and starts a new MediaPlayer on the given path. ChatAdapter holds the shared
 * state that VoiceCompletionListener reads when the clip ends.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.LogUtil;

import java.io.IOException;

class VoicePlayRunnable implements Runnable {
    final ChatAdapter adapter;

    final boolean rightSide;

    final ChatAdapter.ViewHolder viewHolder;

    final String path;

    VoicePlayRunnable(ChatAdapter adapter, boolean rightSide, ChatAdapter.ViewHolder viewHolder, String path) {
        this.adapter = adapter;
        this.rightSide = rightSide;
        this.viewHolder = viewHolder;
        this.path = path;
    }

    @Override
    public void run() {
        // The earlier clip's icon is reset before its player is released, so only one row is left
        // animating.
        if (adapter.playingAnimation != null && adapter.playingAnimation.isRunning()) {
            adapter.playingAnimation.stop();
            if (adapter.playingFromRight) {
                adapter.playingImageView.setImageResource(R.drawable.right_sound_3);
            } else {
                adapter.playingImageView.setImageResource(R.drawable.left_sound_3);
            }
        }
        adapter.releaseMediaPlayer();
        if (rightSide) {
            viewHolder.messageImage.setImageResource(R.anim.right_sound);
        } else {
            viewHolder.messageImage.setImageResource(R.anim.left_sound);
        }

        // The cast holds only if the resource set above is an animation list; the animation starts
        // only after the player has started.
        adapter.playingAnimation = (AnimationDrawable) viewHolder.messageImage.getDrawable();

        // prepare() is synchronous, so run blocks until the file is ready. On IOException the
        // icon returns to its idle frame and the player is released.
        adapter.mediaPlayer = new MediaPlayer();
        try {
            adapter.mediaPlayer.setDataSource(path);
            adapter.mediaPlayer.prepare();
            adapter.mediaPlayer.start();
            adapter.playingAnimation.start();
        } catch (IOException e) {
            LogUtil.error(e);
            viewHolder.messageImage.setImageResource(rightSide ? R.drawable.right_sound_3 : R.drawable.left_sound_3);
            adapter.releaseMediaPlayer();
            return;
        }

        // Attached only when the clip started.
        adapter.mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
    }
}
