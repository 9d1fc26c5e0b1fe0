package com.google.firebase.firestore;

/** Stand-in for Firestore's set options (see FirebaseFirestore): merge keeps the other fields. */
public final class SetOptions {
    private SetOptions() {
    }

    public static SetOptions merge() {
        return new SetOptions();
    }
}
