// Stand-in for Firebase Storage (not served): in-memory working replacement.
package com.google.firebase.storage;

public interface OnProgressListener<T> {

    void onProgress(T snapshot);
}
