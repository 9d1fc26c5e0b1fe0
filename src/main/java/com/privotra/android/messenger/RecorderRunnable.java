package com.privotra.android.messenger;

/**
 * Only stops recording; it neither resets the recorder nor changes blocked state.
 */
final class RecorderRunnable implements Runnable {
    final DetailsActivity activity;
    final e.c.a.f_2 helper;

    @Override
    public final void run() {
        DetailsActivity.stopRecording(this.activity);
    }

    RecorderRunnable(DetailsActivity detailsActivity, e.c.a.f_2 helper) {
        this.activity = detailsActivity;
        this.helper = helper;
    }
}
