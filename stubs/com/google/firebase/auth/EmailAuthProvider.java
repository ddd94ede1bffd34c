// Stand-in for Firebase Authentication (not served here): email + password credentials.
package com.google.firebase.auth;

public final class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }

    public static AuthCredential getCredential(String email, String password) {
        String normalized = email == null ? "" : email.trim().toLowerCase(java.util.Locale.ROOT);
        return new ProviderCredential(PROVIDER_ID, normalized, normalized, password, null);
    }
}
