// Stand-in for Firebase Authentication (not served here): an entry of FirebaseUser.getProviderData().
package com.google.firebase.auth;

final class ProviderInfo implements UserInfo {
    private final String providerId;
    private final String uid;
    private final String email;
    private final String displayName;

    ProviderInfo(String providerId, String uid, String email, String displayName) {
        this.providerId = providerId;
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "UserInfo(" + providerId + ", " + uid + ")";
    }
}
