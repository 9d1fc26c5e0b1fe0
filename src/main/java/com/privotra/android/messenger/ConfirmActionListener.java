/*
 * Dialog click listener that ignores which dialog and button fired it and passes the click to
 * MainActivity.onConfirmAction with the activity given at construction.
 */
package com.privotra.android.messenger;

import android.content.DialogInterface;

final class ConfirmActionListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity.onConfirmAction(this.activity);
    }

    ConfirmActionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
