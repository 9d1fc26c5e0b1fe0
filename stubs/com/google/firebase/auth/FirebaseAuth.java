package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the sign-in service: the signed-in user, or none, kept on the device. SignInActivity
 * signs a person in under a display name, with no password and no network; one name is one account,
 * with the same uid each time.
 */
public class FirebaseAuth {
    private final SharedPreferences preferences;

    private FirebaseAuth(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth(ActivityThread.currentApplication().getSharedPreferences("firebase_auth", 0));
    }

    public FirebaseUser getCurrentUser() {
        String uid = preferences.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, preferences.getString("name", null));
    }

    public void signOut() {
        preferences.edit().clear().apply();
    }

    public void signIn(String displayName) {
        preferences.edit().putString("uid", UUID.nameUUIDFromBytes(displayName.getBytes(StandardCharsets.UTF_8)).toString()).putString("name", displayName).apply();
    }
}
