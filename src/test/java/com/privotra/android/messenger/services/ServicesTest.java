/*
 * Tests the background services that handle an incoming voice message and play a clip. receive
 * signs in, uploads a three-byte clip to the Storage path for sender s and this user, and calls
 * onStartJob on MessagingJobService with extras naming the sender, the text and the photo. The job
 * downloads the clip and posts its notification after onStartJob returns, so the tests poll with
 * awaitFinished until the service has stopped itself. The cases are a notified message with its
 * play action, a photo that fails to load, no signed-in user, the mute_all preference, and
 * PlayerIntentService playing and releasing a file.
 */
package com.privotra.android.messenger.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.privotra.android.messenger.R;
import com.privotra.android.messenger.util.ForegroundListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Signs in, puts a voice message from "s" to this user in Storage and runs the job for it; the
     * sender's photo is the named file in the cache dir.
     */
    private static MessagingJobService receive(Context context, String photoName) throws Exception {
        FirebaseAuth.getInstance().signIn("Ann");
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Later the clip is checked only by the existence of the downloaded file, so three bytes
        // are enough.
        File sound = new File(context.getCacheDir(), "sent.3gp");
        Files.write(sound.toPath(), new byte[]{1, 2, 3});
        File photo = new File(context.getCacheDir(), "photo.png");
        // Copies a real PNG from the app's resources, by a path relative to the directory the
        // tests run in, so that a decodable photo exists.
        Files.copy(new File("src/main/res/drawable/ic_person_white_24dp.png").toPath(), photo.toPath());
        // The Storage path takes the sender first and the receiver second, the same order as the
        // upload in the conversation screen test.
        FirebaseStorage.getInstance().getReference().child(context.getString(R.string.firebase_storage_sound_location, "s", me))
                .putFile(Uri.fromFile(sound));
        Bundle extras = new Bundle();
        extras.putString("uid", "s");
        extras.putString("author", "Sam");
        extras.putString("text", "a voice message");
        // photoUrl is a local file path. With missing.png it names a file that does not exist.
        extras.putString("photoUrl", new File(context.getCacheDir(), photoName).getPath());
        MessagingJobService service = Robolectric.buildService(MessagingJobService.class).create().get();
        // The download and the notification go on after onStartJob, so the job is still pending.
        assertTrue(service.onStartJob(() -> extras));
        // The idle runs the work onStartJob posted to the main looper, including the toast that
        // the first test checks.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Waits until the job is finished, which is once its notification, if any, is posted. */
    private static void awaitFinished(MessagingJobService service) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, because the remaining work runs off
        // the main looper, which idle does not cover.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private static List<Notification> notifications(Context context) {
        // Every notification posted through the notification manager's shadow.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void voiceMessageIsNotified() throws Exception {
        // Puts the shared ForegroundListener in the foreground before the job runs. The onStop at
        // the end puts it back, so the state does not carry into later tests.
        ForegroundListener.INSTANCE.onStart();
        MessagingJobService service = receive(org.robolectric.RuntimeEnvironment.getApplication(), "photo.png");
        // The title is toast_txt_new_audio_received filled with the author from the extras.
        String title = service.getString(R.string.toast_txt_new_audio_received, "Sam");
        assertEquals(title, ShadowToast.getTextOfLatestToast());
        // The photo is loaded on a thread of its own before the notification is posted.
        awaitFinished(service);
        Notification notification = notifications(service).get(0);
        assertEquals(title, shadowOf(notification).getContentTitle().toString());
        assertEquals("a voice message", shadowOf(notification).getContentText().toString());
        // The large icon is there because photo.png decoded; the missing-photo test expects none.
        assertNotNull(notification.getLargeIcon());
        assertEquals(service.getString(R.string.play_sound_label), notification.actions[0].title.toString());
        // The play action's PendingIntent holds an intent with the BAZ action and the downloaded
        // clip's path in PARAM1, and that file must exist on disk.
        Intent play = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals("com.privotra.android.messenger.services.action.BAZ", play.getAction());
        assertTrue(new File(play.getStringExtra("com.privotra.android.messenger.services.extra.PARAM1")).exists());
        ForegroundListener.INSTANCE.onStop();
    }

    @Test
    public void photoThatFailsToLoadStillNotifies() throws Exception {
        // missing.png does not exist, yet the job still finishes and posts its notification, only
        // without a large icon.
        MessagingJobService service = receive(org.robolectric.RuntimeEnvironment.getApplication(), "missing.png");
        awaitFinished(service);
        Notification notification = notifications(service).get(0);
        assertEquals("a voice message", shadowOf(notification).getContentText().toString());
        assertNull(notification.getLargeIcon());
    }

    @Test
    public void jobWithNobodySignedInFinishesWithoutNotifying() {
        Bundle extras = new Bundle();
        extras.putString("uid", "s");
        extras.putString("author", "Sam");
        MessagingJobService service = Robolectric.buildService(MessagingJobService.class).create().get();
        // With nobody signed in and no clip uploaded, the job stops itself during the idle and
        // posts nothing.
        service.onStartJob(() -> extras);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(notifications(service).isEmpty());
    }

    @Test
    public void mutedVoiceMessageIsNotNotified() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Sets mute_all in the preferences file named "_" before the job runs. The job still
        // finishes but posts no notification.
        context.getSharedPreferences("_", 0).edit().putBoolean("mute_all", true).apply();
        MessagingJobService service = receive(context, "photo.png");
        awaitFinished(service);
        assertTrue(notifications(context).isEmpty());
    }

    @Test
    public void playerPlaysTheFileAndReleasesIt() {
        String path = "/sdcard/voice.3gp";
        // Registers the path as 1000 ms of media with no preparation delay, because
        // ShadowMediaPlayer fails on data sources it has no media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] created = new MediaPlayer[1];
        // Captures the player the service creates so that its shadow state can be read.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        Intent intent = new Intent("com.privotra.android.messenger.services.action.BAZ")
                .putExtra("com.privotra.android.messenger.services.extra.PARAM1", path);
        // onHandleIntent is called directly on the test thread rather than through the service's
        // worker.
        Robolectric.buildService(PlayerIntentService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle the player has started. Two seconds of looper time outlast the 1000 ms
        // clip, so completion runs and the player is released, reaching END.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(created[0]).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(created[0]).getState());
    }
}
