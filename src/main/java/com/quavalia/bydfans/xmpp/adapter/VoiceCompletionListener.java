/*
 * When a voice clip finishes, releases ChatAdapter's player, stops the playing animation and puts
 * the idle frame back on the icon, on the side given by playingFromRight.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.media.MediaPlayer;

import com.quavalia.bydfans.R;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayRunnable owner;

    VoiceCompletionListener(VoicePlayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.adapter.releaseMediaPlayer();
        // Stopped after the player is released; the icon is then reset because stopping leaves the
        // current frame showing.
        owner.adapter.playingAnimation.stop();
        if (owner.adapter.playingFromRight) {
            owner.adapter.playingImageView.setImageResource(R.drawable.right_sound_3);
        } else {
            owner.adapter.playingImageView.setImageResource(R.drawable.left_sound_3);
        }
    }
}
