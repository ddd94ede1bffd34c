// Stand-in for Realm (io.realm.exceptions.RealmException): the served Realm needs an Android-only native
// library, so this app's Realm calls run on the small in-memory store in io.realm (see RealmStore).
package io.realm.exceptions;

/** A Realm failure that is not one of the standard Java exceptions. */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
