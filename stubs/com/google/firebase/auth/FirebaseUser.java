package com.google.firebase.auth;

import android.net.Uri;

/** Stand-in for a signed-in user (see FirebaseAuth); the stand-in's users have no photo. */
public class FirebaseUser {
    private final String uid;
    private final String displayName;

    FirebaseUser(String uid, String displayName) {
        this.uid = uid;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
