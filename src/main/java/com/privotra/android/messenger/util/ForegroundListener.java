package com.privotra.android.messenger.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Observes the process lifecycle (through ForegroundListener_LifecycleAdapter) and keeps whether
 * the app is in the foreground.
 */
public final class ForegroundListener implements LifecycleObserver {
    private boolean foreground;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        this.foreground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        this.foreground = false;
    }

    public final boolean isForeground() {
        return this.foreground;
    }

    public static final ForegroundListener INSTANCE = new ForegroundListener();
}
