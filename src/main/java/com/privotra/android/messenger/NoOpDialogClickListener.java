/*
 * Dialog button listener that does nothing, shared through one static instance wherever a dialog
 * needs a listener but no action.
 */
package com.privotra.android.messenger;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
