// Stand-in for Firebase Authentication (not served here): a signed-in account and what can be done
// to it. Changes go to the service's in-memory account (see FirebaseAuth); answers are real Tasks.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

/**
 * Each change is applied at once to the shared in-memory account under FirebaseAuth.LOCK, and
 * every method returns an already completed Task, unlike Firebase, whose calls go to its server
 * and complete later.
 */
public class FirebaseUser {
    private final Account account;

    FirebaseUser(Account account) {
        this.account = account;
    }

    public String getUid() {
        return account.uid;
    }

    public String getEmail() {
        synchronized (FirebaseAuth.LOCK) {
            return account.email;
        }
    }

    public String getDisplayName() {
        synchronized (FirebaseAuth.LOCK) {
            return account.displayName;
        }
    }

    /** Entry 0 is the "firebase" entry, then one entry per linked provider in the order linked. */
    public List<? extends UserInfo> getProviderData() {
        synchronized (FirebaseAuth.LOCK) {
            List<UserInfo> data = new ArrayList<>();
            data.add(new ProviderInfo("firebase", account.uid, account.email, account.displayName));
            for (ProviderCredential linked : account.providers.values()) {
                boolean password = EmailAuthProvider.PROVIDER_ID.equals(linked.provider);
                data.add(new ProviderInfo(linked.provider, linked.identity,
                        password ? account.email : linked.email, linked.displayName));
            }
            return data;
        }
    }

    public FirebaseUserMetadata getMetadata() {
        return new FirebaseUserMetadata(account.creationTimestamp);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential authCredential) {
        synchronized (FirebaseAuth.LOCK) {
            if (!exists()) return Tasks.forException(deleted());
            ProviderCredential credential = (ProviderCredential) authCredential;
            if (account.providers.containsKey(credential.provider)) {
                return Tasks.forException(new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                        "This account is already linked to " + credential.provider + "."));
            }
            if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
                FirebaseAuthException invalid = FirebaseAuth.checkEmailAndPassword(credential);
                if (invalid != null) return Tasks.forException(invalid);
            } else if (FirebaseAuth.byIdentity(credential) != null) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This " + credential.provider + " credential already belongs to another account."));
            }
            Account owner = FirebaseAuth.byEmail(credential.email);
            if (owner != null && owner != account) {
                return Tasks.forException(FirebaseAuth.emailInUse(credential.email));
            }
            account.link(credential);
            return FirebaseAuth.result(account);
        }
    }

    public Task<AuthResult> unlink(String providerId) {
        synchronized (FirebaseAuth.LOCK) {
            if (!exists()) return Tasks.forException(deleted());
            if (account.providers.remove(providerId) == null) {
                return Tasks.forException(new FirebaseAuthException("ERROR_NO_SUCH_PROVIDER",
                        "This account is not linked to " + providerId + "."));
            }
            if (EmailAuthProvider.PROVIDER_ID.equals(providerId)) {
                account.password = null;
            }
            return FirebaseAuth.result(account);
        }
    }

    /** Succeeds when the credential proves this same account. */
    public Task<Void> reauthenticate(AuthCredential authCredential) {
        synchronized (FirebaseAuth.LOCK) {
            if (!exists()) return Tasks.forException(deleted());
            ProviderCredential credential = (ProviderCredential) authCredential;
            Account owner;
            if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
                owner = FirebaseAuth.byEmail(credential.email);
                FirebaseAuthException wrong = FirebaseAuth.checkPassword(owner, credential);
                if (wrong != null) return Tasks.forException(wrong);
            } else {
                owner = FirebaseAuth.byIdentity(credential);
            }
            if (owner != account) {
                return Tasks.forException(new FirebaseAuthException("ERROR_USER_MISMATCH",
                        "The credential does not belong to this account."));
            }
            return Tasks.forResult(null);
        }
    }

    public Task<Void> updatePassword(String password) {
        synchronized (FirebaseAuth.LOCK) {
            if (!exists()) return Tasks.forException(deleted());
            // A short password fails here with a plain FirebaseAuthException, while Firebase fails
            // it with its FirebaseAuthWeakPasswordException subclass; no recent sign-in is asked
            // for either, whereas Firebase can refuse with
            // FirebaseAuthRecentLoginRequiredException.
            if (password == null || password.length() < 6) {
                return Tasks.forException(new FirebaseAuthException("ERROR_WEAK_PASSWORD",
                        "The password must have at least 6 characters."));
            }
            account.password = password;
            return Tasks.forResult(null);
        }
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (FirebaseAuth.LOCK) {
            if (!exists()) return Tasks.forException(deleted());
            if (request.displayNameSet) {
                account.displayName = request.displayName;
            }
            return Tasks.forResult(null);
        }
    }

    /** Deletes the account from the service; if it was signed in, nobody is signed in afterwards. */
    public Task<Void> delete() {
        synchronized (FirebaseAuth.LOCK) {
            // This delete never needs a recent sign-in, whereas Firebase can fail it with
            // FirebaseAuthRecentLoginRequiredException.
            if (!FirebaseAuth.ACCOUNTS.remove(account)) return Tasks.forException(deleted());
            return Tasks.forResult(null);
        }
    }

    @Override
    public String toString() {
        return "FirebaseUser(" + account.uid + ", " + getEmail() + ")";
    }

    private boolean exists() {
        return FirebaseAuth.ACCOUNTS.contains(account);
    }

    private static FirebaseAuthException deleted() {
        return new FirebaseAuthException("ERROR_USER_NOT_FOUND", "This account no longer exists.");
    }
}
