package com.privotra.android.messenger;

import android.net.Uri;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

final class UploadUrlContinuation implements Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
    final StorageReference source;

    @Override // com.google.android.gms.tasks.Continuation
    public final Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
        // A failed upload ends the chain with its own error, so the caller sees the upload failure.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            if (exception != null) {
                throw exception;
            }

        }
        // After a successful upload the caller receives this download-URL task.
        return this.source.getDownloadUrl();
    }

    UploadUrlContinuation(StorageReference storageReference) {
        this.source = storageReference;
    }
}
