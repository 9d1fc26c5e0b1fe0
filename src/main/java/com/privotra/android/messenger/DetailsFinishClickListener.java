/*
 * Forwards every click on the view it is attached to to DetailsActivity.onFinishClick, whichever
 * view was clicked.
 */
package com.privotra.android.messenger;

import android.view.View;

final class DetailsFinishClickListener implements View.OnClickListener {
    final DetailsActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DetailsActivity.onFinishClick(this.activity);
    }

    DetailsFinishClickListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }
}
