/*
 * Runnable that defers one call to PlayerIntentService.playSound, using the service and sound name
 * captured when it was built.
 */
package com.privotra.android.messenger.services;

final class PlayerStartTask implements Runnable {
    final PlayerIntentService service;
    final String soundName;

    @Override
    public final void run() {
        PlayerIntentService.playSound(service, soundName);
    }

    PlayerStartTask(PlayerIntentService service, String soundName) {
        this.service = service;
        this.soundName = soundName;
    }
}
