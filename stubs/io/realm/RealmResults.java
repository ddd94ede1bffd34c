// Stand-in for Realm (io.realm.RealmResults): the served Realm needs an Android-only native library, so
// this app's Realm calls run on the small in-memory store in io.realm (see RealmStore). A read-only, live
// List of the managed objects a query matches: it is worked out again after every change of the database,
// and an iterator walks the results as they were when it was made (so deleting while iterating is safe).
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long version = -1;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    /** The listener is called on this thread's Looper after each commit that changes these objects. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.store.addListener(realm, this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.store.removeListener(this, listener);
    }

    Class<E> getModelClass() {
        return query.getModelClass();
    }

    private synchronized List<E> rows() {
        realm.checkIfValid();
        RealmStore store = realm.store;
        long current = store.version();
        // inside a write transaction field changes are not counted yet, so work it out on every read
        if (rows == null || current != version || store.inTransaction()) {
            rows = Collections.unmodifiableList(query.evaluate(0));
            version = current;
        }
        return rows;
    }
}
