// Stand-in for Firebase Authentication (not served here): one account as the sign-in service keeps
// it. providers maps a provider id to the credential linked for it, in the order they were linked.
package com.google.firebase.auth;

import java.util.LinkedHashMap;
import java.util.Map;

final class Account {
    final String uid;
    final long creationTimestamp;
    final Map<String, ProviderCredential> providers = new LinkedHashMap<>();
    String email;
    String password;
    String displayName;
    final FirebaseUser user = new FirebaseUser(this);

    Account(String uid, long creationTimestamp) {
        this.uid = uid;
        this.creationTimestamp = creationTimestamp;
    }

    /** Links a provider; a password credential also makes its email the account's email. */
    void link(ProviderCredential credential) {
        providers.put(credential.provider, credential);
        if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            email = credential.email;
            password = credential.password;
        } else if (email == null) {
            email = credential.email;
        }
        if (displayName == null) {
            displayName = credential.displayName;
        }
    }
}
