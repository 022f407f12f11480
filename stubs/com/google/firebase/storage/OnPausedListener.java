// Stand-in for Firebase Storage (not served): in-memory working replacement.
package com.google.firebase.storage;

public interface OnPausedListener<T> {

    void onPaused(T snapshot);
}
