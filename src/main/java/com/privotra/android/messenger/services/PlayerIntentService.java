package com.privotra.android.messenger.services;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

/**
 * Plays a received voice message, the file path in PARAM1 of the BAZ action.
 */
public class PlayerIntentService extends IntentService {
    private static final String ACTION_BAZ = "com.privotra.android.messenger.services.action.BAZ";
    private static final String EXTRA_PARAM1 = "com.privotra.android.messenger.services.extra.PARAM1";

    public PlayerIntentService() {
        super("PlayerIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_BAZ.equals(intent.getAction())) {
            // The worker thread ends with this call, so the player runs on the main thread, where
            // its callbacks arrive.
            new Handler(Looper.getMainLooper()).post(new PlayerStartTask(this, intent.getStringExtra(EXTRA_PARAM1)));
        }
    }

    static final void playSound(PlayerIntentService service, String soundName) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(soundName);
        } catch (IOException e) {
            Log.e("PlayerIntentService", "cannot play " + soundName, e);
            player.release();
            return;
        }
        player.setOnPreparedListener(new PlayerPreparedListener(player));
        player.setOnCompletionListener(new PlayerCompletionListener(player));
        player.prepareAsync();
    }
}
