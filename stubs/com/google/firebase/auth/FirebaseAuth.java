// Stand-in for Firebase Auth (not served): plain stand-in keeping accounts in memory by e-mail; its tasks complete on the
// main looper with the failures Firebase reports.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThread;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {

    /** A sign-in older than this no longer counts as recent for e-mail, password changes and deletion. */
    static final long RECENT_SIGN_IN_MILLIS = 5 * 60 * 1000;

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * Accounts and the signed-in user live only in this process's memory, so they are lost when
     * the process ends, unlike Firebase Auth, which keeps accounts on its servers and restores the
     * signed-in user at the next start.
     */
    static final Map<String, FirebaseUser> accounts = new HashMap<>();
    private static final List<AuthStateListener> listeners = new ArrayList<>();
    private static FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return MainThread.task(() -> {
            checkEmail(email);
            checkPassword(password);
            if (accounts.containsKey(key(email))) {
                // Failures here are plain FirebaseAuthException carrying the error code, while
                // Firebase Auth uses subclasses such as FirebaseAuthUserCollisionException or
                // FirebaseAuthWeakPasswordException, so catching by subclass finds nothing in this
                // stub.
                throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
            }
            StringBuilder uid = new StringBuilder();
            while (uid.length() < 28) {
                uid.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
            }
            FirebaseUser user = new FirebaseUser(uid.toString(), email.trim(), password);
            accounts.put(key(email), user);
            signIn(user);
            return () -> user;
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return MainThread.task(() -> {
            checkEmail(email);
            FirebaseUser user = existing(email);
            if (!user.password.equals(password)) {
                throw new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
            }
            signIn(user);
            return () -> user;
        });
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return MainThread.task(() -> {
            checkEmail(email);
            Outbox.send(Outbox.PASSWORD_RESET, existing(email).email);
            return null;
        });
    }

    public void signOut() {
        setCurrentUser(null);
    }

    /** Called once on the main looper when added, then after every sign-in and sign-out. */
    public void addAuthStateListener(AuthStateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        MainThread.post(() -> listener.onAuthStateChanged(this));
    }

    /** Test hook: forgets every account, the signed-in user, the auth state listeners and the outbox. */
    public static void resetForTests() {
        accounts.clear();
        currentUser = null;
        synchronized (listeners) {
            listeners.clear();
        }
        Outbox.clear();
    }

    /** Test hook: makes the signed-in user's sign-in old, so e-mail and password changes ask for a new sign-in. */
    public static void expireSignInForTests() {
        if (currentUser != null) {
            currentUser.lastSignIn = 0;
        }
    }

    static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    static void checkEmail(String email) throws FirebaseAuthException {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
    }

    static void checkPassword(String password) throws FirebaseAuthException {
        if (password == null || password.length() < 6) {
            throw new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
        }
    }

    private static FirebaseUser existing(String email) throws FirebaseAuthException {
        FirebaseUser user = accounts.get(key(email));
        if (user == null) {
            throw new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        return user;
    }

    private void signIn(FirebaseUser user) {
        user.lastSignIn = System.currentTimeMillis();
        setCurrentUser(user);
    }

    static void setCurrentUser(FirebaseUser user) {
        if (currentUser == user) {
            return;
        }
        currentUser = user;
        List<AuthStateListener> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners);
        }
        for (AuthStateListener listener : current) {
            MainThread.post(() -> listener.onAuthStateChanged(INSTANCE));
        }
    }
}
