package com.privotra.android.messenger.util;

import android.util.Log;

import c.c.a.a.h.e_2;
import c.c.a.a.h.k;

import com.privotra.android.messenger.MainActivity;

final class TokenCompleteListener<TResult> implements e_2<com.google.firebase.iid.a_2> {
    @Override
    public final void a(k<com.google.firebase.iid.a_2> task) {
        // This branch logs and returns without saving any token.
        if (!task.e()) {
            Log.w(MainActivity.Companion.getTAG(), "getInstanceId failed", task.a());
            return;
        }

        // Get new Instance ID token
        com.google.firebase.iid.a_2 instanceIdResult = task.b();
        // A null result leaves token null, and saveTokenToFirestore is still called with it.
        String token = null;
        if (instanceIdResult != null) {
            token = instanceIdResult.a();
        }
        MessagingUtils.INSTANCE.saveTokenToFirestore(token);
    }

    TokenCompleteListener() {
    }

    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final TokenCompleteListener INSTANCE = new TokenCompleteListener();
}
