// Stand-in for Firebase Auth (not served): thrown when a sensitive change follows a sign-in that is no longer recent.
package com.google.firebase.auth;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthException {

    public FirebaseAuthRecentLoginRequiredException(String errorCode, String message) {
        super(errorCode, message);
    }
}
