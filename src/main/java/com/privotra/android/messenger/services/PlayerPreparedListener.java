/*
 * Starts playback of the stored MediaPlayer as soon as preparation finishes, ignoring the player
 * passed to the callback.
 */
package com.privotra.android.messenger.services;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaPlayer player;

    @Override
    public final void onPrepared(MediaPlayer mplayer) {
        player.start();
    }

    PlayerPreparedListener(MediaPlayer player) {
        this.player = player;
    }
}
