// Stand-in for Firebase Authentication (not served here): the one kind of credential the providers
// make. identity is who the user is at the provider (the email for "password").
package com.google.firebase.auth;

final class ProviderCredential extends AuthCredential {
    final String provider;
    final String identity;
    final String email;
    final String password;
    final String displayName;

    ProviderCredential(String provider, String identity, String email, String password, String displayName) {
        this.provider = provider;
        this.identity = identity;
        this.email = email;
        this.password = password;
        this.displayName = displayName;
    }

    @Override
    public String getProvider() {
        return provider;
    }

    @Override
    public String toString() {
        return "AuthCredential(" + provider + ")";
    }
}
