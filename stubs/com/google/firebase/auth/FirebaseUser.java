// Stand-in for Firebase Auth (not served): an account of the in-memory sign-in service.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThread;

public class FirebaseUser {

    private final String uid;
    String email;
    String password;
    private String displayName;
    private Uri photoUrl;
    boolean verified;
    long lastSignIn;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /**
     * The flag changes here as soon as Outbox.openVerification marks the account, whereas
     * Firebase's cached user shows a verification only after reload().
     */
    public boolean isEmailVerified() {
        return verified;
    }

    /** Puts a verification message for the account's address in the Outbox. */
    public Task<Void> sendEmailVerification() {
        return MainThread.task(() -> {
            Outbox.send(Outbox.VERIFY_EMAIL, email);
            return null;
        });
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        return MainThread.task(() -> {
            if (request.displayNameSet) {
                displayName = request.displayName;
            }
            if (request.photoUriSet) {
                photoUrl = request.photoUri;
            }
            return null;
        });
    }

    /** A new address is unverified until a verification message sent to it is opened. */
    public Task<Void> updateEmail(String newEmail) {
        return MainThread.task(() -> {
            checkRecentSignIn();
            FirebaseAuth.checkEmail(newEmail);
            FirebaseUser holder = FirebaseAuth.accounts.get(FirebaseAuth.key(newEmail));
            if (holder != null && holder != this) {
                throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
            }
            FirebaseAuth.accounts.remove(FirebaseAuth.key(email));
            email = newEmail.trim();
            verified = false;
            FirebaseAuth.accounts.put(FirebaseAuth.key(email), this);
            return null;
        });
    }

    public Task<Void> updatePassword(String newPassword) {
        return MainThread.task(() -> {
            checkRecentSignIn();
            FirebaseAuth.checkPassword(newPassword);
            password = newPassword;
            return null;
        });
    }

    public Task<Void> delete() {
        return MainThread.task(() -> {
            checkRecentSignIn();
            FirebaseAuth.accounts.remove(FirebaseAuth.key(email));
            if (FirebaseAuth.getInstance().getCurrentUser() == this) {
                FirebaseAuth.setCurrentUser(null);
            }
            return null;
        });
    }

    private void checkRecentSignIn() throws FirebaseAuthRecentLoginRequiredException {
        if (System.currentTimeMillis() - lastSignIn > FirebaseAuth.RECENT_SIGN_IN_MILLIS) {
            throw new FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN",
                    "This operation is sensitive and requires recent authentication. Log in again before retrying this request.");
        }
    }
}
