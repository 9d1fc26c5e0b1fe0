package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Cloud Firestore, which the registry does not serve: an in-process database of
 * documents kept by path, one per process. Every write reports to every snapshot listener on the
 * main thread, as the real client does.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final Application application;
    /**
     * Kept only in memory, so documents vanish when the process ends.
     */
    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private FirebaseFirestore(Application application) {
        this.application = application;
    }

    public static synchronized FirebaseFirestore getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseFirestore(application);
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }

    synchronized DocumentSnapshot read(String path) {
        return new DocumentSnapshot(path, documents.get(path));
    }

    /** The documents directly under a collection, in id order. */
    synchronized List<DocumentSnapshot> readCollection(String path) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(path + "/") && key.indexOf('/', path.length() + 1) < 0) {
                result.add(new DocumentSnapshot(key, entry.getValue()));
            }
        }
        return result;
    }

    synchronized void write(String path, Map<String, Object> fields) {
        documents.put(path, fields);
        // Every listener reruns on any write, whatever its path, so it may report unchanged data,
        // where Firestore reports only changes to what it listens to.
        for (Listener listener : listeners) {
            mainThread.post(listener);
        }
    }

    ListenerRegistration listen(Runnable report) {
        Listener listener = new Listener(report);
        listeners.add(listener);
        mainThread.post(listener);
        return listener;
    }

    private final class Listener implements Runnable, ListenerRegistration {
        private final Runnable report;

        Listener(Runnable report) {
            this.report = report;
        }

        @Override
        public void run() {
            if (listeners.contains(this)) {
                report.run();
            }
        }

        @Override
        public void remove() {
            listeners.remove(this);
        }
    }
}
