package com.google.firebase.storage;

import android.app.ActivityThread;

import java.io.File;

/**
 * Stand-in for Cloud Storage, which the registry does not serve: the files are kept in a folder
 * under the app's files dir, by their storage path.
 */
public class FirebaseStorage {
    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(new File(ActivityThread.currentApplication().getFilesDir(), "firebase_storage"));
    }

    public StorageReference getReference() {
        return new StorageReference(root);
    }
}
