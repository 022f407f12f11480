// Stand-in for Firebase Auth (not served): plain stand-in keeping accounts in memory.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
