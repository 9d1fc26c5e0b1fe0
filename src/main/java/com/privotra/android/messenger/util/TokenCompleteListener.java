/*
 * Handles the result of the instance ID request. On failure it logs a warning with the exception
 * and stops. On success it takes the token from the result and stores it through
 * MessagingUtils.saveTokenToFirestore.
 */
package com.privotra.android.messenger.util;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import com.privotra.android.messenger.MainActivity;

final class TokenCompleteListener implements OnCompleteListener<InstanceIdResult> {
    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Log.w(MainActivity.Companion.getTAG(), "getInstanceId failed", task.getException());
            return;
        }

        // Get new Instance ID token
        InstanceIdResult instanceIdResult = task.getResult();
        // The token stays null if the result is null, and it is still passed on.
        String token = null;
        if (instanceIdResult != null) {
            token = instanceIdResult.getToken();
        }
        MessagingUtils.INSTANCE.saveTokenToFirestore(token);
    }

    TokenCompleteListener() {
    }

    /**
     * The listener has no state, so a single shared instance serves every request.
     */
    public static final TokenCompleteListener INSTANCE = new TokenCompleteListener();
}
