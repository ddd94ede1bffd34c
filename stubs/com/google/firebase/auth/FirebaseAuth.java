// Stand-in for Firebase Authentication (not served here): a plain sign-in service that keeps its
// accounts in memory for the life of the process, as the server would keep them. Every call
// finishes at once and answers with a real Task of play-services-tasks, whose listeners run on the
// main looper.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {
    /** The service's accounts; guarded by LOCK, as is everything they hold. */
    static final List<Account> ACCOUNTS = new ArrayList<>();
    static final Object LOCK = new Object();
    private static long lastCreation;
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private Account current;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        synchronized (LOCK) {
            return current != null && ACCOUNTS.contains(current) ? current.user : null;
        }
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        synchronized (LOCK) {
            ProviderCredential credential = (ProviderCredential) EmailAuthProvider.getCredential(email, password);
            FirebaseAuthException invalid = checkEmailAndPassword(credential);
            if (invalid != null) return Tasks.forException(invalid);
            if (byEmail(credential.email) != null) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address " + credential.email + " is already used by another account."));
            }
            return signedIn(newAccount(credential));
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signInWithCredential(EmailAuthProvider.getCredential(email, password));
    }

    /**
     * Signs in to the account that holds this provider identity. A Google or Facebook identity that
     * no account holds gets a new account, unless its email belongs to another account.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential authCredential) {
        synchronized (LOCK) {
            ProviderCredential credential = (ProviderCredential) authCredential;
            if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
                Account account = byEmail(credential.email);
                FirebaseAuthException wrong = checkPassword(account, credential);
                return wrong != null ? Tasks.forException(wrong) : signedIn(account);
            }
            Account account = byIdentity(credential);
            if (account != null) return signedIn(account);
            if (credential.email != null && byEmail(credential.email) != null) {
                return Tasks.forException(emailInUse(credential.email));
            }
            return signedIn(newAccount(credential));
        }
    }

    public void signOut() {
        synchronized (LOCK) {
            current = null;
        }
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        synchronized (LOCK) {
            String normalized = email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
            if (!looksLikeEmail(normalized)) {
                return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_EMAIL",
                        "The email address \"" + normalized + "\" is not valid."));
            }
            if (byEmail(normalized) == null) {
                return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                        "There is no account with the email address " + normalized + "."));
            }
            // The stand-in has no mail server: the reset mail counts as sent.
            return Tasks.forResult(null);
        }
    }

    // ---- used by FirebaseUser; callers hold LOCK ----

    /** Null when the credential is an email/password pair that matches the account. */
    static FirebaseAuthException checkPassword(Account account, ProviderCredential credential) {
        if (!looksLikeEmail(credential.email)) {
            return new FirebaseAuthException("ERROR_INVALID_EMAIL",
                    "The email address \"" + credential.email + "\" is not valid.");
        }
        if (account == null) {
            return new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no account with the email address " + credential.email + ".");
        }
        if (!account.providers.containsKey(EmailAuthProvider.PROVIDER_ID)
                || credential.password == null || !credential.password.equals(account.password)) {
            return new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                    "The password is wrong, or the account " + credential.email + " has no password.");
        }
        return null;
    }

    static FirebaseAuthException checkEmailAndPassword(ProviderCredential credential) {
        if (!looksLikeEmail(credential.email)) {
            return new FirebaseAuthException("ERROR_INVALID_EMAIL",
                    "The email address \"" + credential.email + "\" is not valid.");
        }
        if (credential.password == null || credential.password.length() < 6) {
            return new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The password must have at least 6 characters.");
        }
        return null;
    }

    static FirebaseAuthUserCollisionException emailInUse(String email) {
        return new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                "The email address " + email + " is already used by another account.");
    }

    static Account byEmail(String email) {
        for (Account account : ACCOUNTS) {
            if (email != null && email.equalsIgnoreCase(account.email)) return account;
        }
        return null;
    }

    /** The account that holds the credential's provider identity (for "password": its email). */
    static Account byIdentity(ProviderCredential credential) {
        if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            Account account = byEmail(credential.email);
            return account != null && account.providers.containsKey(credential.provider) ? account : null;
        }
        for (Account account : ACCOUNTS) {
            ProviderCredential linked = account.providers.get(credential.provider);
            if (linked != null && linked.identity.equals(credential.identity)) return account;
        }
        return null;
    }

    /** Signs the account in on this device. */
    static Task<AuthResult> signedIn(Account account) {
        INSTANCE.current = account;
        return result(account);
    }

    static Task<AuthResult> result(Account account) {
        final FirebaseUser user = account.user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private static Account newAccount(ProviderCredential credential) {
        // creation times strictly increase, so the older of two accounts is always known
        lastCreation = Math.max(System.currentTimeMillis(), lastCreation + 1);
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        Account account = new Account(uid, lastCreation);
        account.link(credential);
        ACCOUNTS.add(account);
        return account;
    }

    private static boolean looksLikeEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }
}
