/*
 * Sends lifecycle events on to a ForegroundListener: ON_START calls onStart and ON_STOP calls
 * onStop, and all other events do nothing. When a MethodCallsLogger is given, each method runs
 * only if approveCall accepts it. This stops one method from being called twice for the same
 * event.
 */
package com.privotra.android.messenger.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ForegroundListener_LifecycleAdapter implements GeneratedAdapter {
    final ForegroundListener listener;

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAnyCalled, MethodCallsLogger lastCall) {
        boolean lastCallInvoked = lastCall != null;
        // This pass is for ON_ANY handlers, and the listener has none, so it returns early.
        if (onAnyCalled) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With no logger, the call always goes through.
            if (!lastCallInvoked || lastCall.approveCall("onStart", 1)) {
                listener.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!lastCallInvoked || lastCall.approveCall("onStop", 1)) {
                listener.onStop();
            }
            return;
        }
    }

    ForegroundListener_LifecycleAdapter(ForegroundListener listener) {
        this.listener = listener;
    }
}
