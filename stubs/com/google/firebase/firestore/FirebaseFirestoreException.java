package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/** Stand-in for Firestore's error (see FirebaseFirestore). */
public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
