/*
 * Holds the static steps that the screen tests share: draining the main looper, signing in under a
 * name, and writing or reading a Firestore document by path.
 */
package com.privotra.android.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/** Shared steps of the tests. */
final class Robo {
    private Robo() {
    }

    static void idle() {
        // Runs every task due on the main looper now, including posted listener callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String signIn(String name) {
        // Returns the uid, which is the same each time for a given name.
        FirebaseAuth.getInstance().signIn(name);
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Writes a document through the Firestore stand-in; values come in name, value pairs. */
    static void put(String path, Object... fields) {
        Map<String, Object> data = new HashMap<>();
        // An odd number of fields throws ArrayIndexOutOfBoundsException at the last name, and each
        // name must be a String.
        for (int i = 0; i < fields.length; i += 2) {
            data.put((String) fields[i], fields[i + 1]);
        }
        FirebaseFirestore.getInstance().document(path).set(data);
        idle();
    }

    static Map<String, Object> get(String path) {
        // getResult is read without waiting, so the task must already be complete. A missing
        // document gives null data, which the tests' assertNull checks rely on.
        return FirebaseFirestore.getInstance().document(path).get().getResult().getData();
    }
}
