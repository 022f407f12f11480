// Stand-in for Firebase Storage (not served): in-memory working replacement keeping bytes per bucket and path.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {

    private static final Map<String, byte[]> files = new HashMap<>();

    private final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        // Firebase takes the default bucket from the app's options; this stub always names it
        // "default".
        return new FirebaseStorage("default");
    }

    /** The bucket as "gs://name" or "name". */
    public static FirebaseStorage getInstance(String url) {
        String name = url.startsWith("gs://") ? url.substring(5) : url;
        // Firebase rejects a bucket address that carries a path; this stub keeps the part before
        // the first slash and ignores the rest.
        return new FirebaseStorage(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
    }

    public StorageReference getReference() {
        return new StorageReference(bucket, "");
    }

    public StorageReference getReference(String path) {
        return getReference().child(path);
    }

    /** A "gs://bucket/path" address, as StorageReference.toString() gives it. */
    public StorageReference getReferenceFromUrl(String url) {
        String location = url.startsWith("gs://") ? url.substring(5) : url;
        int slash = location.indexOf('/');
        return slash < 0 ? new StorageReference(location, "") : new StorageReference(location.substring(0, slash), "").child(location.substring(slash + 1));
    }

    /** Test hook: deletes every stored file. */
    public static void resetForTests() {
        synchronized (files) {
            files.clear();
        }
    }

    static void write(StorageReference reference, byte[] bytes) {
        synchronized (files) {
            files.put(reference.toString(), bytes.clone());
        }
    }

    static byte[] read(StorageReference reference) {
        synchronized (files) {
            byte[] bytes = files.get(reference.toString());
            return bytes == null ? null : bytes.clone();
        }
    }

    static boolean delete(StorageReference reference) {
        synchronized (files) {
            return files.remove(reference.toString()) != null;
        }
    }
}
