// Stand-in for Firebase Authentication (not served here): the result of a sign-in or link.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
