// Stand-in for Firebase Realtime Database (not served): a path in the in-memory tree; writes apply at once, events follow on the main looper,
// and a write completes a server's round trip later.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.MainThread;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int[] lastRandom = new int[12];
    private static long lastPushTime;
    /** How long a server takes to acknowledge a write. */
    private static final long ROUND_TRIP_MILLIS = 100;

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    DatabaseReference(List<String> path) {
        super(Collections.unmodifiableList(path));
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(childPath);
    }

    /** A child with a unique key: 8 characters of time, then 12 random ones (counted up within one millisecond). */
    public DatabaseReference push() {
        StringBuilder key = new StringBuilder();
        synchronized (lastRandom) {
            long now = System.currentTimeMillis();
            if (now == lastPushTime) {
                int i = 11;
                while (i > 0 && lastRandom[i] == 63) {
                    lastRandom[i--] = 0;
                }
                lastRandom[i]++;
            } else {
                for (int i = 0; i < 12; i++) {
                    lastRandom[i] = RANDOM.nextInt(64);
                }
            }
            lastPushTime = now;
            for (int i = 7; i >= 0; i--) {
                key.append(PUSH_CHARS.charAt((int) (now >>> (6 * i)) & 63));
            }
            for (int digit : lastRandom) {
                key.append(PUSH_CHARS.charAt(digit));
            }
        }
        return child(key.toString());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Store.set(path, Mapper.toTree(value));
        MainThread.postDelayed(() -> source.setResult(null), ROUND_TRIP_MILLIS);
        return source.getTask();
    }

    public void setValue(Object value, CompletionListener listener) {
        Store.set(path, Mapper.toTree(value));
        if (listener != null) {
            MainThread.postDelayed(() -> listener.onComplete(null, this), ROUND_TRIP_MILLIS);
        }
    }

    /** Runs the handler on the stored value and writes its result at once: the in-memory tree has no concurrent writers. */
    public void runTransaction(Transaction.Handler handler) {
        Transaction.Result result = handler.doTransaction(new MutableData(Store.get(path)));
        if (result.data != null) {
            Store.set(path, result.data.value);
        }
        DataSnapshot current = new DataSnapshot(this, Store.get(path));
        MainThread.postDelayed(() -> handler.onComplete(null, result.data != null, current), ROUND_TRIP_MILLIS);
    }
}
