/*
 * Runnable that sets the activity's blocked state by calling setBlocked with true each time it
 * runs.
 */
package com.privotra.android.messenger;

final class EnableBlockedRunnable implements Runnable {
    final DetailsActivity activity;

    @Override
    public final void run() {
        DetailsActivity.setBlocked(this.activity, true);
    }

    EnableBlockedRunnable(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }
}
