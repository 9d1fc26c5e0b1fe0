/*
 * Shared helpers reached only through the INSTANCE singleton, since the constructor is private.
 * They check Play Services, read the mute flag, and fetch and store the messaging token. The token
 * path is asynchronous: updateFcmToken starts the request, TokenCompleteListener receives the
 * result, and it calls saveTokenToFirestore.
 */
package com.privotra.android.messenger.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

public final class MessagingUtils {
    /**
     * Returns true only when the status is SUCCESS. On any other status it returns false, and it
     * either shows Google's fix-up dialog (when the user can resolve the problem) or logs a
     * message.
     */
    public final boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if(status != ConnectionResult.SUCCESS) {
            if(googleApiAvailability.isUserResolvableError(status)) {
                Dialog dialog = googleApiAvailability.getErrorDialog(activity, status, 9000);
                dialog.show();
            } else {
                Log.i("Util", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    private MessagingUtils() {
    }

    /**
     * Does nothing when no user is signed in. Otherwise it writes the document
     * users/<uid>/tokens/<token> with a single uid field. For example, uid "u1" and token "t9"
     * give users/u1/tokens/t9.
     */
    public final void saveTokenToFirestore(String token) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if(user != null) {
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            DocumentReference tokenRef =
                firestore.document("users/" + user.getUid() + '/' + "tokens" + '/' + token);
            Map<String, Object> tokens = new HashMap<String, Object>();
            tokens.put("uid", user.getUid());
            // set replaces any existing document at that path; the returned task is not observed,
            // so a failed write goes unnoticed here.
            tokenRef.set(tokens);
        }
    }

    public final boolean isMuted(Context context) {
        // Reads the private file "_". mute_all is false until it has been written.
        SharedPreferences preferences = context.getSharedPreferences("_", Context.MODE_PRIVATE);
        return preferences.getBoolean("mute_all", false);
    }

    public final void updateFcmToken() {
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        // Returns at once; the result comes later through the shared TokenCompleteListener.
        instanceId.getInstanceId().addOnCompleteListener(TokenCompleteListener.INSTANCE);
    }

    public static final MessagingUtils INSTANCE = new MessagingUtils();
}
