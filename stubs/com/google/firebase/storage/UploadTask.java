// Stand-in for Firebase Storage (not served): an upload into the in-memory storage.
package com.google.firebase.storage;

import android.net.Uri;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private final StorageReference reference;

    UploadTask(StorageReference reference, byte[] bytes) {
        this.reference = reference;
        start(() -> {
            FirebaseStorage.write(reference, bytes);
            return new TaskSnapshot(bytes.length);
        });
    }

    public class TaskSnapshot extends StorageTask.SnapshotBase {

        TaskSnapshot(long bytes) {
            super(bytes);
        }

        public Uri getUploadSessionUri() {
            // Gives the reference's string form, not the resumable upload session URI that
            // Firebase returns.
            return Uri.parse(reference.toString());
        }
    }
}
