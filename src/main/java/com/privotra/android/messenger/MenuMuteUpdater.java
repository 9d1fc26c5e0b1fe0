/*
 * Runnable that, when run, makes exactly one of two items in the given activity's menu visible:
 * the unmute item when muted is true, the mute item when it is false.
 */
package com.privotra.android.messenger;

import android.view.MenuItem;

final class MenuMuteUpdater implements Runnable {
    final MainActivity activity;
    final boolean muted;

    @Override
    public final void run() {
        // findItem returns null for an id the menu lacks, so this needs both items in the menu, or
        // setVisible throws.
        MenuItem findItem = MainActivity.getMenu(this.activity).findItem(R.id.menu_mute_all);
        findItem.setVisible(!this.muted);
        findItem = MainActivity.getMenu(this.activity).findItem(R.id.menu_unmute_all);
        findItem.setVisible(this.muted);
    }

    MenuMuteUpdater(MainActivity mainActivity, boolean muted) {
        this.activity = mainActivity;
        this.muted = muted;
    }
}
