package com.privotra.android.messenger.services;

import android.app.NotificationManager;
import android.graphics.Bitmap;

import androidx.core.app.h;

import c.a.a.f.a.j;

import java.util.concurrent.Future;

final class NotificationImageTask implements Runnable {
    final MessagingJobService service;
    final String photoUrl;
    final h.Builder builder;
    final NotificationManager manager;

    @Override
    public final void run() {
        try {
            final Future<Bitmap> futureTarget = c.a.a.e_2.c(service)
                .asBitmap()
                .load(photoUrl)
                .submit();
            // get() blocks until the bitmap loads or fails, so this task must not run on the main
            // thread.
            final Bitmap bitmap = futureTarget.get();
            builder.a(bitmap);
            c.a.a.e_2.c(service).clear((j) futureTarget);
            // The id is always 0, so each post replaces the previous notification.
            manager.notify(0, builder.a());
        } catch (Throwable thrown) {
            // A failed load reaches here before notify, so nothing is posted and the error leaves
            // run() unchanged.
            throw sneakyThrow(thrown);
        }
    }

    NotificationImageTask(MessagingJobService service, String photoUrl, h.Builder builder, NotificationManager manager) {
        this.service = service;
        this.photoUrl = photoUrl;
        this.builder = builder;
        this.manager = manager;
    }

    // Rethrows any exception, checked ones included, unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
