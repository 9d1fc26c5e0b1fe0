package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Stand-in for a Firestore query over one collection (see FirebaseFirestore). */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final String whereField;
    private final Object whereValue;
    private final String orderField;
    private final Direction direction;
    private final Query previous;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, null, null, null, null, null);
    }

    private Query(FirebaseFirestore firestore, String path, Query previous, String whereField, Object whereValue,
                  String orderField, Direction direction) {
        this.firestore = firestore;
        this.path = path;
        this.previous = previous;
        this.whereField = whereField;
        this.whereValue = whereValue;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(firestore, path, this, field, value, null, null);
    }

    /** As in Firestore, documents without the field are left out. */
    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, path, this, null, null, field, direction);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(() -> listener.onEvent(new QuerySnapshot(run()), null));
    }

    List<DocumentSnapshot> run() {
        if (previous == null) {
            return firestore.readCollection(path);
        }
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : previous.run()) {
            Map<String, Object> data = document.data;
            // Objects.equals makes Long 1 differ from Double 1.0, which Firestore counts as equal.
            if (whereField != null ? Objects.equals(data.get(whereField), whereValue) : data.containsKey(orderField)) {
                result.add(document);
            }
        }
        if (orderField != null) {
            Comparator<DocumentSnapshot> order = (a, b) -> compare(a.data.get(orderField), b.data.get(orderField));
            Collections.sort(result, direction == Direction.DESCENDING ? order.reversed() : order);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // Mixed types, even Long against Double, throw ClassCastException here, where Firestore
        // has a fixed cross-type order and compares numbers by value.
        return ((Comparable<Object>) a).compareTo(b);
    }
}
