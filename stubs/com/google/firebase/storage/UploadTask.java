package com.google.firebase.storage;

/** Stand-in for Cloud Storage's upload (see FirebaseStorage). */
public class UploadTask {
    public static class TaskSnapshot {
    }
}
