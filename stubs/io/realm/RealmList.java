// Stand-in for Realm (io.realm.RealmList): the served Realm needs an Android-only native library, so this
// app's Realm calls run on the small in-memory store in io.realm (see RealmStore). A plain mutable List.
// The list of a managed object belongs to the store: changing it needs a write transaction, and an
// unmanaged model object added to it is stored (copied in) first, as Realm does.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends AbstractList<E> {

    private final ArrayList<E> items = new ArrayList<>();
    /** Set while the list belongs to a managed object. */
    transient RealmStore store;
    transient Object owner;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E element) {
        E stored = toStored(element);
        return items.set(location, stored);
    }

    @Override
    public void add(int location, E element) {
        E stored = toStored(element);
        items.add(location, stored);
        modCount++;
    }

    @Override
    public E remove(int location) {
        checkWritable();
        E removed = items.remove(location);
        modCount++;
        return removed;
    }

    @Override
    public void clear() {
        checkWritable();
        items.clear();
        modCount++;
    }

    // ---- used by the store (it holds the write lock) ----

    /** The elements, copied. */
    Object[] raw() {
        return items.toArray();
    }

    /** Replaces the elements as they are (already stored). */
    @SuppressWarnings("unchecked")
    void replaceRaw(Collection<?> elements) {
        items.clear();
        for (Object element : elements) items.add((E) element);
        modCount++;
    }

    /** Removes every occurrence of this very object. */
    boolean removeIdentical(Object element) {
        boolean removed = items.removeIf(e -> e == element);
        if (removed) modCount++;
        return removed;
    }

    private void checkWritable() {
        RealmStore s = store;
        if (s != null) s.requireTransaction();
    }

    @SuppressWarnings("unchecked")
    private E toStored(E element) {
        RealmStore s = store;
        if (s == null) return element;
        s.requireTransaction();
        if (element == null) return null;
        if (element instanceof RealmModel) return (E) s.copyOrUpdate(element);
        return element;
    }
}
