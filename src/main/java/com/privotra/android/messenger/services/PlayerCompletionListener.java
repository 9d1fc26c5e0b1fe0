/*
 * Releases the stored MediaPlayer when playback ends and logs that it did so; the player passed to
 * the callback is not used.
 */
package com.privotra.android.messenger.services;

import android.media.MediaPlayer;
import android.util.Log;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaPlayer player;

    @Override
    public final void onCompletion(MediaPlayer mplayer) {
        player.release();
        Log.d("PlayerIntentService", "sound play completed");
    }

    PlayerCompletionListener(MediaPlayer player) {
        this.player = player;
    }
}
