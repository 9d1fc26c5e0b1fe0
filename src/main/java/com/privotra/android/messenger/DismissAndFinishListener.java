/*
 * Dialog click listener that finishes the activity given at construction on any click, whatever
 * the dialog or button index.
 */
package com.privotra.android.messenger;

import android.content.DialogInterface;

final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }

    DismissAndFinishListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
