package com.privotra.android.messenger;

import android.net.Uri;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

final class UploadUrlContinuation<TResult, TContinuationResult> implements Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
    final StorageReference source;

    @Override // com.google.android.gms.tasks.Continuation
    public final Task<Uri> then(Task<UploadTask.TaskSnapshot> task) {
        // A failed upload is only printed; the chain still continues with getDownloadUrl on the
        // same reference.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            if (exception != null) {
                exception.printStackTrace();
            }

        }
        // The caller receives this download-URL task, not the upload failure.
        return this.source.getDownloadUrl();
    }

    UploadUrlContinuation(StorageReference storageReference) {
        this.source = storageReference;
    }
}
