/*
 * Ends a recording in DetailsActivity when the recorder reports one of four what codes. It stops
 * the recording, resets the recorder, then sets the blocked state to the value of isIAmBlocked.
 */
package com.privotra.android.messenger;

import android.media.MediaRecorder;
import android.util.Log;

final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    final DetailsActivity activity;
    final MediaRecorder recorder;

    @Override // android.media.MediaRecorder.OnInfoListener
    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        Log.d("DetailsActivity", "recorder what " + what);
        // Any other code is only logged. For example, MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
        // ends the recording, while a code outside these four leaves it running.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN || what == MediaRecorder.MEDIA_ERROR_SERVER_DIED
                || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            DetailsActivity.stopRecording(this.activity);
            DetailsActivity.resetRecorder(this.activity);
            DetailsActivity.setBlocked(this.activity, DetailsActivity.isIAmBlocked(this.activity));
        }
    }

    RecorderInfoListener(DetailsActivity detailsActivity, MediaRecorder recorder) {
        this.activity = detailsActivity;
        this.recorder = recorder;
    }
}
