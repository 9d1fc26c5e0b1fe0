package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Firestore document as read (see FirebaseFirestore). */
public class DocumentSnapshot {
    private final String path;
    final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data == null ? null : new HashMap<>(data);
    }

    /** Maps each field onto the class's field of that name; fields the class lacks are skipped. */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Field field;
                try {
                    field = valueType.getDeclaredField(entry.getKey());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                field.setAccessible(true);
                // Values go in as stored and setters are skipped; Firestore's mapper converts
                // numbers, so here a Long into an int field throws.
                field.set(object, entry.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map " + path + " onto " + valueType.getName(), e);
        }
    }
}
