/*
 * Runnable that ends the activity's current recording by calling DetailsActivity.stopRecording
 * with the activity each time it runs.
 */
package com.privotra.android.messenger;

import android.media.MediaRecorder;

final class RecorderRunnable implements Runnable {
    final DetailsActivity activity;
    final MediaRecorder recorder;

    @Override
    public final void run() {
        DetailsActivity.stopRecording(this.activity);
    }

    RecorderRunnable(DetailsActivity detailsActivity, MediaRecorder recorder) {
        this.activity = detailsActivity;
        this.recorder = recorder;
    }
}
