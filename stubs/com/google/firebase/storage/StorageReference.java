// Stand-in for Firebase Storage (not served): a path in the in-memory storage; transfers complete on the main looper.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.MainThread;

import java.io.File;

public class StorageReference {

    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.append(childPath.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(bucket, childPath.toString());
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(this, bytes);
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(this, destination);
    }

    /**
     * Answered at once: the returned task is already complete (its listeners still run on the main looper), so a
     * background thread may wait for it with Tasks.await without the main looper running.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        byte[] bytes = FirebaseStorage.read(this);
        if (bytes == null) {
            source.setException(StorageException.notFound());
        } else if (bytes.length > maxDownloadSizeBytes) {
            source.setException(new StorageException(StorageException.ERROR_UNKNOWN, "The maximum allowed buffer size was exceeded."));
        } else {
            source.setResult(bytes);
        }
        return source.getTask();
    }

    public Task<Void> delete() {
        return MainThread.task(() -> {
            if (!FirebaseStorage.delete(this)) {
                throw StorageException.notFound();
            }
            return null;
        });
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /** "gs://bucket/path", which FirebaseStorage.getReferenceFromUrl reads back. */
    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
