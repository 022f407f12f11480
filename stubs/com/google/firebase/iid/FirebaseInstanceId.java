// Stand-in for Firebase Instance ID (not served): plain stand-in holding one token per install (process), made when first
// asked for and again after deleteInstanceId.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThread;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return MainThread.task(() -> {
            String current = getToken();
            return () -> current;
        });
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }
}
