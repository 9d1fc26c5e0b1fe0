/*
 * Runnable that clears the activity's blocked state by calling setBlocked with false each time it
 * runs.
 */
package com.privotra.android.messenger;

final class DisableBlockedRunnable implements Runnable {
    final DetailsActivity activity;

    @Override
    public final void run() {
        DetailsActivity.setBlocked(this.activity, false);
    }

    DisableBlockedRunnable(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }
}
