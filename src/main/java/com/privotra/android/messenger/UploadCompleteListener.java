package com.privotra.android.messenger;

import android.net.Uri;
import android.util.Log;

import c.c.a.a.h.e_2;
import c.c.a.a.h.k;

/**
 * Completion callback for a task carrying a Uri, bound to one DetailsActivity through the
 * constructor.
 */
final class UploadCompleteListener<TResult> implements e_2<Uri> {
    final DetailsActivity activity;

    @Override
    public final void a(k<Uri> task) {
        // Only a true result from e() logs b() and notifies the activity. Any other result logs a
        // fixed message with nothing from the task.
        if (task.e()) {
            Log.d("DetailsActivity", "sound upload success " + task.b());
            DetailsActivity.onSoundUploaded(this.activity);
            // Returning here keeps the failure log from also running after a success.
            return;
        }
        Log.e("DetailsActivity", "sound upload failed ");
    }

    UploadCompleteListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }
}
