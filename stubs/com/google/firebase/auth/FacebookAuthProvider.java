// Stand-in for Firebase Authentication (not served here): Facebook credentials. The Facebook user
// behind an access token is the one the served Facebook SDK holds that token for; any other token
// stands for its own identity.
package com.google.firebase.auth;

import com.facebook.AccessToken;

public final class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new IllegalArgumentException("An access token is needed");
        }
        String identity = accessToken;
        try {
            AccessToken current = AccessToken.getCurrentAccessToken();
            if (current != null && accessToken.equals(current.getToken())) {
                identity = current.getUserId();
            }
        } catch (RuntimeException sdkNotInitialized) {
            // keep the token as the identity
        }
        return new ProviderCredential(PROVIDER_ID, identity, null, null, null);
    }
}
