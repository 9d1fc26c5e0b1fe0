/*
 * Forwards every click on the view it is attached to to DetailsActivity.onActionClick, whichever
 * view was clicked.
 */
package com.privotra.android.messenger;

import android.view.View;

final class DetailsActionClickListener implements View.OnClickListener {
    final DetailsActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DetailsActivity.onActionClick(this.activity);
    }

    DetailsActionClickListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }
}
