// Stand-in for Firebase Authentication (not served here): Google sign-in credentials. A Google ID
// token is a JWT; its payload names the Google account ("sub"), its email and name. A token that is
// not a JWT (or an access token alone) stands for its own identity.
package com.google.firebase.auth;

import android.util.Base64;
import org.json.JSONObject;

public final class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        String token = idToken != null ? idToken : accessToken;
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("An ID token or an access token is needed");
        }
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                JSONObject claims = new JSONObject(new String(payload, "UTF-8"));
                String sub = claims.optString("sub", "");
                if (!sub.isEmpty()) {
                    String email = claims.optString("email", "");
                    String name = claims.optString("name", "");
                    return new ProviderCredential(PROVIDER_ID, sub,
                            email.isEmpty() ? null : email.toLowerCase(java.util.Locale.ROOT),
                            null, name.isEmpty() ? null : name);
                }
            } catch (Exception notAJwt) {
                // falls through: the token is its own identity
            }
        }
        return new ProviderCredential(PROVIDER_ID, token, null, null, null);
    }
}
