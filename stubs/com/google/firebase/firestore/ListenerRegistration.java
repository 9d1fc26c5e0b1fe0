package com.google.firebase.firestore;

/** Stand-in for Firestore's listener handle (see FirebaseFirestore). */
public interface ListenerRegistration {
    void remove();
}
