// Stand-in for Firebase Storage (not served): a download from the in-memory storage into a local file.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask(StorageReference reference, File destination) {
        start(() -> {
            byte[] bytes = FirebaseStorage.read(reference);
            if (bytes == null) {
                throw StorageException.notFound();
            }
            try (OutputStream out = new FileOutputStream(destination)) {
                out.write(bytes);
            }
            return new TaskSnapshot(bytes.length);
        });
    }

    public class TaskSnapshot extends StorageTask.SnapshotBase {

        TaskSnapshot(long bytes) {
            super(bytes);
        }
    }
}
