package com.privotra.android.messenger;

import android.media.MediaRecorder;
import android.util.Log;

final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    final DetailsActivity activity;
    final MediaRecorder helper;

    @Override // android.media.MediaRecorder.OnInfoListener
    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        Log.d("DetailsActivity", "recorder what " + what);
        // 800 and 801 are the MediaRecorder max-duration and max-filesize info codes; 1 is the
        // unknown-info code.
        if (what == 1 || what == 100 || what == 800 || what == 801) {
            DetailsActivity.stopRecording(this.activity);
            DetailsActivity.resetRecorder(this.activity);
            // Uses the stored blocked flag instead of a fixed value, unlike the Enable and Disable
            // runnables.
            DetailsActivity.setBlocked(this.activity, DetailsActivity.isIAmBlocked(this.activity));
        }
    }

    RecorderInfoListener(DetailsActivity detailsActivity, MediaRecorder helper) {
        this.activity = detailsActivity;
        this.helper = helper;
    }
}
