package com.privotra.android.messenger;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion callback for a task carrying a Uri, bound to one DetailsActivity through the
 * constructor.
 */
final class UploadCompleteListener implements OnCompleteListener<Uri> {
    final DetailsActivity activity;

    @Override
    public final void onComplete(Task<Uri> task) {
        // Only a successful task logs its result and notifies the activity. Any other result logs a
        // fixed message with nothing from the task.
        if (task.isSuccessful()) {
            Log.d("DetailsActivity", "sound upload success " + task.getResult());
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
