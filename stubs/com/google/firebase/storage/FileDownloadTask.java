package com.google.firebase.storage;

/** Stand-in for Cloud Storage's download (see FirebaseStorage). */
public class FileDownloadTask {
    public static class TaskSnapshot {
    }
}
