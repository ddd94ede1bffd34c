// Stand-in for Firebase Authentication (not served here): proof of an identity at one provider
// ("password", "google.com" or "facebook.com"), made by the *AuthProvider classes.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
