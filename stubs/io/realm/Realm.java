// Stand-in for Realm (io.realm.Realm): the served Realm needs an Android-only native library, so this app's
// Realm calls run on the small in-memory store in io.realm (see RealmStore). Only the members the app calls.
// A Realm is a handle on the store of its configuration's path; every handle on one path sees the same data.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.exceptions.RealmException;

import java.io.Closeable;

public class Realm implements Closeable {

    static volatile Context applicationContext;

    final RealmConfiguration configuration;
    final RealmStore store;
    private volatile boolean closed;

    Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    /** Must be called before a RealmConfiguration is built; its files directory holds the databases. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    /** A Realm on the database of this configuration (made empty on first use, migrated if older). */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration, RealmStore.open(configuration));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object (and of the objects it links to), replacing in place the stored object
     * with the same primary key, and returns the managed object. Only inside a write transaction.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.copyOrUpdate(object);
    }

    /** A detached deep copy of a managed object: changing it does not change the database. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return store.detachedCopy(realmObject);
    }

    /** Deletes every object of every class. Only inside a write transaction. */
    public void deleteAll() {
        checkIfValid();
        store.deleteAll();
    }

    /** Starts a write transaction; waits while another thread has one open. */
    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    /** Undoes every change made since beginTransaction. */
    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
    }

    public boolean isInTransaction() {
        return !closed && store.inTransaction();
    }

    /** Runs the transaction and commits it; on a throw the changes are undone and the throw passes on. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof Error) throw (Error) e;
            throw new RealmException("Error during transaction.", e);
        }
    }

    /** Runs the transaction on a background thread, with its own Realm on the same database. */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction on a background thread, with its own Realm on the same database, then posts
     * onSuccess (after the commit) or onError (after the rollback) to this thread's Looper.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        final Looper looper = Looper.myLooper();
        if ((onSuccess != null || onError != null) && looper == null) {
            throw new IllegalStateException("Callback cannot be delivered on current thread.");
        }
        final Handler handler = looper != null ? new Handler(looper) : null;
        store.asyncExecutor.execute(() -> {
            Realm bgRealm = new Realm(configuration, store);
            Throwable error = null;
            try {
                bgRealm.beginTransaction();
                try {
                    transaction.execute(bgRealm);
                    bgRealm.commitTransaction();
                } catch (Throwable e) {
                    error = e;
                    if (bgRealm.isInTransaction()) {
                        bgRealm.cancelTransaction();
                    }
                }
            } catch (Throwable e) {
                error = e;
            } finally {
                bgRealm.close();
            }
            final Throwable failure = error;
            if (failure == null) {
                if (onSuccess != null) {
                    handler.post(onSuccess::onSuccess);
                }
            } else if (onError != null) {
                handler.post(() -> onError.onError(failure));
            } else {
                Log.e("REALM_JAVA", "Async transaction failed", failure);
            }
        });
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        store.removeListenersOf(this);
    }

    public boolean isClosed() {
        return closed;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** The work of a write transaction. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
