/*
 * Fetches the image at photoUrl through Glide, sets it as the notification's large icon, and posts
 * the notification. Any failure along the way still posts it, without the image. get() blocks the
 * calling thread, so run must be called off the main thread.
 */
package com.privotra.android.messenger.services;

import android.app.NotificationManager;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Future;

final class NotificationImageTask implements Runnable {
    final MessagingJobService service;
    final String photoUrl;
    final NotificationCompat.Builder builder;
    final NotificationManager manager;

    @Override
    public final void run() {
        try {
            final Future<Bitmap> futureTarget = Glide.with(service)
                .asBitmap()
                .load(photoUrl)
                .submit();
            // Blocks until the load finishes; if the load fails, get() throws, which leads to the
            // catch block.
            final Bitmap bitmap = futureTarget.get();
            builder.setLargeIcon(bitmap);
            // Ends the Glide request once the bitmap has been handed to the builder.
            Glide.with(service).clear((Target) futureTarget);
            // Posting with id 0 replaces any notification already shown under id 0.
            manager.notify(0, builder.build());
        } catch (Throwable thrown) {
            // A failed load reaches here before notify: the notification is posted without the
            // photo.
            manager.notify(0, builder.build());
        }
    }

    NotificationImageTask(MessagingJobService service, String photoUrl, NotificationCompat.Builder builder, NotificationManager manager) {
        this.service = service;
        this.photoUrl = photoUrl;
        this.builder = builder;
        this.manager = manager;
    }
}
