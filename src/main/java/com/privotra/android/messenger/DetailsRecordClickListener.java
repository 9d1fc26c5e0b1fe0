package com.privotra.android.messenger;

import android.view.View;

/**
 * Forwards clicks to DetailsActivity.onRecordClick; holds the activity while the view keeps the
 * listener.
 */
final class DetailsRecordClickListener implements View.OnClickListener {
    final DetailsActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DetailsActivity.onRecordClick(this.activity);
    }

    DetailsRecordClickListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }
}
