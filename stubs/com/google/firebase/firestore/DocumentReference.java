package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Firestore document (see FirebaseFirestore). */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String id) {
        return new CollectionReference(firestore, path + "/" + id);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(path));
    }

    public Task<Void> set(Map<String, Object> data) {
        return write(new HashMap<>(), data);
    }

    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        Map<String, Object> old = firestore.read(path).getData();
        return write(old != null ? old : new HashMap<>(), data);
    }

    /** Fails, as in Firestore, when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> old = firestore.read(path).getData();
        if (old == null) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path));
        }
        return write(old, data);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(() -> listener.onEvent(firestore.read(path), null));
    }

    private Task<Void> write(Map<String, Object> fields, Map<String, Object> data) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            // The sentinel becomes the device's current Date, and only at the top level, whereas
            // Firestore sets the server's time, in nested maps too.
            fields.put(entry.getKey(), value == FieldValue.serverTimestamp() ? new Date() : value);
        }
        firestore.write(path, fields);
        return Tasks.forResult(null);
    }
}
