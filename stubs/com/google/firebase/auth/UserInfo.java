// Stand-in for Firebase Authentication (not served here): one sign-in provider of an account
// (FirebaseUser.getProviderData()).
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();

    String getUid();

    String getEmail();

    String getDisplayName();
}
