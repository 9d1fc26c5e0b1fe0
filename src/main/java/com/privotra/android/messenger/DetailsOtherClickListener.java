package com.privotra.android.messenger;

import android.view.View;

/**
 * Forwards clicks to DetailsActivity.onOtherClick; holds the activity while the view keeps the
 * listener.
 */
final class DetailsOtherClickListener implements View.OnClickListener {
    final DetailsActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DetailsActivity.onOtherClick(this.activity);
    }

    DetailsOtherClickListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }
}
