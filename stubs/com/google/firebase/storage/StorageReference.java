package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for a Cloud Storage path (see FirebaseStorage). */
public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        return copy(new File(uri.getPath()), file, new UploadTask.TaskSnapshot());
    }

    public Task<Uri> getDownloadUrl() {
        // Gives a local file: Uri of the copy, not an https URL other devices could fetch.
        return file.exists() ? Tasks.forResult(Uri.fromFile(file)) : Tasks.forException(new FileNotFoundException(file.getPath()));
    }

    public Task<FileDownloadTask.TaskSnapshot> getFile(File destination) {
        return copy(file, destination, new FileDownloadTask.TaskSnapshot());
    }

    private static <T> Task<T> copy(File from, File to, T snapshot) {
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(snapshot);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
