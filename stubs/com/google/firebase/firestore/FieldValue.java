package com.google.firebase.firestore;

/** Stand-in for Firestore's field sentinels (see FirebaseFirestore). */
public final class FieldValue {
    private static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    /** Stored as the time of the write. */
    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
