// Stand-in for Realm: the in-memory database behind the io.realm stand-ins (the served Realm needs an
// Android-only native library). Not a Realm class; package-private.
//
// One store per database path (the Realm.init context's files directory + "default.realm"), so every Realm
// on one path sees the same data and a new files directory (a fresh install, e.g. each Robolectric test)
// starts empty. A table per model class holds the managed objects themselves: a query returns the stored
// instances, so field changes made on them inside a transaction persist. The primary key is the field
// annotated io.realm.annotations.PrimaryKey; stored fields are the non-static, non-transient fields not
// annotated io.realm.annotations.Ignore. A write transaction holds a lock (other threads' transactions wait;
// reads do not); at its start the store takes a before-image of every stored object, which cancel puts back
// and commit compares with to tell change listeners. Async transactions run on one background thread per
// store, in the order they were given.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new ConcurrentHashMap<>();

    /** The store of the configuration's path: made (empty) on first use, migrated when its version is older. */
    static RealmStore open(RealmConfiguration configuration) {
        RealmStore store = STORES.computeIfAbsent(configuration.getPath(),
                path -> new RealmStore(configuration.getSchemaVersion()));
        store.checkSchemaVersion(configuration);
        return store;
    }

    /** The store that manages this object, or null. */
    static RealmStore owning(Object object) {
        for (RealmStore store : STORES.values()) {
            if (store.isManaged(object)) return store;
        }
        return null;
    }

    private final ReentrantLock writeLock = new ReentrantLock();
    private final Object migrationLock = new Object();
    private long schemaVersion;
    private volatile long version;

    // guarded by this
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private final Map<Object, Table> managed = new IdentityHashMap<>();
    private Snapshot before;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** Async transactions of this database run here, one after another in the order given. */
    final ExecutorService asyncExecutor = new ThreadPoolExecutor(0, 1, 10L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread thread = new Thread(r, "realm-async-transaction");
                thread.setDaemon(true);
                return thread;
            });

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    // ---------------------------------------------------------------- schema version and migration

    private void checkSchemaVersion(RealmConfiguration configuration) {
        synchronized (migrationLock) {
            long wanted = configuration.getSchemaVersion();
            if (wanted < schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + wanted
                        + " is less than last set version " + schemaVersion + ".");
            }
            // Only the version number decides whether a migration runs here, so a model class
            // whose fields changed under the same version is used as it is, whereas Realm refuses
            // to open a file whose schema differs from the model classes unless the version is
            // raised and a migration handles the change.
            if (wanted == schemaVersion) return;
            RealmMigration migration = configuration.getMigration();
            if (migration == null) {
                // Realm reports a version change with no migration by throwing
                // RealmMigrationNeededException, while this stub throws IllegalStateException with
                // a similar message.
                throw new IllegalStateException("Migration is required due to the schema version change from "
                        + schemaVersion + " to " + wanted + ", but no migration was provided.");
            }
            begin();
            try {
                migration.migrate(new DynamicRealm(this), schemaVersion, wanted);
                commit();
            } catch (RuntimeException | Error e) {
                if (inTransaction()) cancel();
                throw e;
            }
            schemaVersion = wanted;
        }
    }

    // ---------------------------------------------------------------- transactions

    long version() {
        return version;
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void requireTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write-transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            before = new Snapshot();
        }
    }

    void commit() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        Set<Class<?>> changed;
        synchronized (this) {
            changed = before.changedClasses();
            before = null;
            version++;
        }
        writeLock.unlock();
        notifyListeners(changed);
    }

    void cancel() {
        if (!inTransaction()) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction.");
        }
        synchronized (this) {
            before.restore();
            before = null;
            version++;
        }
        writeLock.unlock();
    }

    // ---------------------------------------------------------------- reads

    /** The stored objects of this class, in the order they were stored (a copy). */
    synchronized List<Object> rows(Class<?> clazz) {
        return new ArrayList<>(table(clazz).rows);
    }

    synchronized boolean isManaged(Object object) {
        return managed.containsKey(object);
    }

    /** A detached deep copy of a managed object and of what it links to. */
    @SuppressWarnings("unchecked")
    synchronized <E> E detachedCopy(E object) {
        if (!managed.containsKey(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (E) detach(object, new IdentityHashMap<>());
    }

    private Object detach(Object source, Map<Object, Object> done) {
        Object copy = done.get(source);
        if (copy != null) return copy;
        ModelInfo info = ModelInfo.of(source.getClass());
        copy = info.newInstance();
        done.put(source, copy);
        for (Field field : info.fields) {
            set(field, copy, detachValue(get(field, source), done));
        }
        return copy;
    }

    private Object detachValue(Object value, Map<Object, Object> done) {
        if (value instanceof RealmModel) return detach(value, done);
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            List<Object> items = new ArrayList<>();
            for (Object item : ((RealmList<?>) value).raw()) items.add(detachValue(item, done));
            list.replaceRaw(items);
            return list;
        }
        return copyOfValue(value);
    }

    // ---------------------------------------------------------------- writes

    /** Stores a copy of the object (and what it links to), updating in place the one with the same key. */
    @SuppressWarnings("unchecked")
    <E> E copyOrUpdate(E object) {
        // Whether the key matches or not, nothing is rejected here: a class without a primary key
        // always gets a new row, and a clashing key always updates the stored row. Realm's
        // copyToRealm throws on a duplicate primary key, and its copyToRealmOrUpdate throws for a
        // class that has no primary key.
        requireTransaction();
        synchronized (this) {
            E result = (E) copyIn(object, new IdentityHashMap<>());
            version++;
            return result;
        }
    }

    private Object copyIn(Object source, Map<Object, Object> done) {
        if (managed.containsKey(source)) return source;
        Object target = done.get(source);
        if (target != null) return target;
        Table table = table(source.getClass());
        ModelInfo info = table.info;
        Object key = null;
        if (info.primaryKey != null) {
            key = get(info.primaryKey, source);
            target = table.byKey.get(key);
        }
        boolean isNew = target == null;
        if (isNew) {
            target = info.newInstance();
            table.rows.add(target);
            if (info.primaryKey != null) table.byKey.put(key, target);
            managed.put(target, table);
        }
        done.put(source, target);
        for (Field field : info.fields) {
            Object value = get(field, source);
            Object current = get(field, target);
            set(field, target, storedValue(value, current, target, isNew, done));
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private Object storedValue(Object value, Object current, Object owner, boolean ownerIsNew,
                               Map<Object, Object> done) {
        if (value instanceof RealmModel) return copyIn(value, done);
        if (value instanceof RealmList) {
            Object[] items = ((RealmList<?>) value).raw();
            RealmList<Object> own = current instanceof RealmList ? (RealmList<Object>) current : null;
            // the managed object keeps its own list object (a fresh object's list from its constructor too)
            RealmList<Object> list = own != null && (own.owner == owner || (ownerIsNew && own.owner == null))
                    ? own : new RealmList<>();
            List<Object> stored = new ArrayList<>(items.length);
            for (Object item : items) stored.add(item instanceof RealmModel ? copyIn(item, done) : copyOfValue(item));
            list.replaceRaw(stored);
            list.owner = owner;
            list.store = this;
            return list;
        }
        return copyOfValue(value);
    }

    /** Deletes a managed object; links to it are cleared, as in Realm. */
    void delete(Object object) {
        requireTransaction();
        synchronized (this) {
            Table table = managed.remove(object);
            if (table == null) {
                throw new IllegalStateException("Object is no longer managed by Realm. Has it been deleted?");
            }
            removeIdentical(table.rows, object);
            table.byKey.values().removeIf(o -> o == object);
            releaseLists(object);
            for (Table other : tables.values()) {
                if (!other.info.hasLinks) continue;
                for (Object row : other.rows) {
                    for (Field field : other.info.fields) {
                        Object value = get(field, row);
                        if (value == object) set(field, row, null);
                        else if (value instanceof RealmList) ((RealmList<?>) value).removeIdentical(object);
                    }
                }
            }
            version++;
        }
    }

    void deleteAll() {
        requireTransaction();
        synchronized (this) {
            for (Object object : managed.keySet()) releaseLists(object);
            for (Table table : tables.values()) {
                table.rows.clear();
                table.byKey.clear();
            }
            managed.clear();
            version++;
        }
    }

    /** Lists of an object that is no longer managed become plain lists. */
    private void releaseLists(Object object) {
        for (Field field : ModelInfo.of(object.getClass()).fields) {
            Object value = get(field, object);
            if (value instanceof RealmList && ((RealmList<?>) value).owner == object) {
                ((RealmList<?>) value).store = null;
                ((RealmList<?>) value).owner = null;
            }
        }
    }

    /** Lists of a managed object belong to the store again (after a cancelled delete). */
    private void claimLists(Object object) {
        for (Field field : ModelInfo.of(object.getClass()).fields) {
            Object value = get(field, object);
            if (value instanceof RealmList && ((RealmList<?>) value).owner == null) {
                ((RealmList<?>) value).owner = object;
                ((RealmList<?>) value).store = this;
            }
        }
    }

    // ---------------------------------------------------------------- schema (for DynamicRealm)

    /**
     * The table of the model class with this simple name (Realm's class name), or null. A class not used
     * yet is looked for, by that name, in the packages of the model classes already used.
     */
    synchronized Table tableNamed(String className) {
        Set<String> packages = new LinkedHashSet<>();
        ClassLoader loader = null;
        for (Table table : tables.values()) {
            Class<?> type = table.info.type;
            if (type.getSimpleName().equals(className)) return table;
            packages.add(type.getName().substring(0, type.getName().lastIndexOf('.') + 1));
            loader = type.getClassLoader();
        }
        for (String pkg : packages) {
            try {
                Class<?> type = Class.forName(pkg + className, false, loader);
                if (RealmModel.class.isAssignableFrom(type)) return table(type);
            } catch (ClassNotFoundException e) {
                // not in this package
            }
        }
        return null;
    }

    synchronized List<Object> rowsOf(Table table) {
        return new ArrayList<>(table.rows);
    }

    // ---------------------------------------------------------------- change listeners

    private static final class Listener {
        final Realm realm;
        final RealmResults<?> results;
        final RealmChangeListener<?> listener;
        final Handler handler;

        Listener(Realm realm, RealmResults<?> results, RealmChangeListener<?> listener, Handler handler) {
            this.realm = realm;
            this.results = results;
            this.listener = listener;
            this.handler = handler;
        }
    }

    <E> void addListener(Realm realm, RealmResults<E> results, RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        realm.checkIfValid();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        for (Listener l : listeners) {
            if (l.results == results && l.listener == listener) return;
        }
        listeners.add(new Listener(realm, results, listener, new Handler(looper)));
    }

    void removeListener(RealmResults<?> results, RealmChangeListener<?> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        listeners.removeIf(l -> l.results == results && l.listener == listener);
    }

    void removeListenersOf(Realm realm) {
        listeners.removeIf(l -> l.realm == realm);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyListeners(Set<Class<?>> changed) {
        if (changed.isEmpty()) return;
        for (Listener l : listeners) {
            Class<?> type = l.results.getModelClass();
            if (!changed.contains(type) && !ModelInfo.of(type).hasLinks) continue;
            l.handler.post(() -> {
                if (listeners.contains(l) && !l.realm.isClosed()) {
                    ((RealmChangeListener) l.listener).onChange(l.results);
                }
            });
        }
    }

    // ---------------------------------------------------------------- tables and before-images

    static final class Table {
        final ModelInfo info;
        final List<Object> rows = new ArrayList<>();
        final Map<Object, Object> byKey = new HashMap<>();

        Table(ModelInfo info) {
            this.info = info;
        }
    }

    private Table table(Class<?> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            table = new Table(ModelInfo.of(clazz));
            tables.put(clazz, table);
        }
        return table;
    }

    /** The store as it was when a write transaction began. */
    private final class Snapshot {
        final Map<Table, List<Object>> rows = new IdentityHashMap<>();
        final Map<Table, Map<Object, Object>> keys = new IdentityHashMap<>();
        final Map<Object, Table> owners = new IdentityHashMap<>(managed);
        final Map<Object, Object[]> values = new IdentityHashMap<>();
        final Map<RealmList<?>, Object[]> lists = new IdentityHashMap<>();

        Snapshot() {
            for (Table table : tables.values()) {
                rows.put(table, new ArrayList<>(table.rows));
                keys.put(table, new HashMap<>(table.byKey));
            }
            for (Object object : managed.keySet()) {
                List<Field> fields = ModelInfo.of(object.getClass()).fields;
                Object[] vals = new Object[fields.size()];
                for (int i = 0; i < vals.length; i++) {
                    vals[i] = get(fields.get(i), object);
                    if (vals[i] instanceof RealmList) lists.put((RealmList<?>) vals[i], ((RealmList<?>) vals[i]).raw());
                }
                values.put(object, vals);
            }
        }

        void restore() {
            for (Object object : managed.keySet()) {
                if (!owners.containsKey(object)) releaseLists(object);
            }
            for (Table table : tables.values()) {
                List<Object> r = rows.get(table);
                Map<Object, Object> k = keys.get(table);
                table.rows.clear();
                table.byKey.clear();
                if (r != null) table.rows.addAll(r);
                if (k != null) table.byKey.putAll(k);
            }
            managed.clear();
            managed.putAll(owners);
            for (Map.Entry<Object, Object[]> entry : values.entrySet()) {
                List<Field> fields = ModelInfo.of(entry.getKey().getClass()).fields;
                for (int i = 0; i < fields.size(); i++) set(fields.get(i), entry.getKey(), entry.getValue()[i]);
            }
            for (Map.Entry<RealmList<?>, Object[]> entry : lists.entrySet()) {
                entry.getKey().replaceRaw(Arrays.asList(entry.getValue()));
            }
            for (Object object : owners.keySet()) claimLists(object);
        }

        Set<Class<?>> changedClasses() {
            Set<Class<?>> changed = new HashSet<>();
            for (Table table : tables.values()) {
                List<Object> r = rows.get(table);
                if (r == null ? !table.rows.isEmpty() : !sameElements(r.toArray(), table.rows.toArray())) {
                    changed.add(table.info.type);
                }
            }
            for (Map.Entry<Object, Object[]> entry : values.entrySet()) {
                Object object = entry.getKey();
                Class<?> type = object.getClass();
                if (changed.contains(type) || !managed.containsKey(object)) continue;
                List<Field> fields = ModelInfo.of(type).fields;
                for (int i = 0; i < fields.size(); i++) {
                    Object was = entry.getValue()[i];
                    Object now = get(fields.get(i), object);
                    boolean same = now instanceof RealmList && now == was
                            ? sameElements(lists.get(now), ((RealmList<?>) now).raw())
                            : valueEquals(was, now);
                    if (!same) {
                        changed.add(type);
                        break;
                    }
                }
            }
            return changed;
        }
    }

    private static boolean sameElements(Object[] a, Object[] b) {
        if (a == null || a.length != b.length) return false;
        for (int i = 0; i < a.length; i++) {
            if (!valueEquals(a[i], b[i])) return false;
        }
        return true;
    }

    private static boolean valueEquals(Object a, Object b) {
        if (a instanceof RealmModel || b instanceof RealmModel || a instanceof RealmList || b instanceof RealmList) {
            return a == b;
        }
        if (a instanceof byte[] && b instanceof byte[]) return Arrays.equals((byte[]) a, (byte[]) b);
        return Objects.equals(a, b);
    }

    private static void removeIdentical(List<Object> list, Object object) {
        for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
            if (it.next() == object) it.remove();
        }
    }

    private static Object copyOfValue(Object value) {
        if (value instanceof byte[]) return ((byte[]) value).clone();
        if (value instanceof Date) return new Date(((Date) value).getTime());
        return value;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field " + field.getName(), e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write field " + field.getName(), e);
        }
    }

    // ---------------------------------------------------------------- model classes

    /** The stored fields of a model class, its primary key and its no-argument constructor. */
    static final class ModelInfo {
        private static final Map<Class<?>, ModelInfo> CACHE = new ConcurrentHashMap<>();

        final Class<?> type;
        final List<Field> fields;
        final Map<String, Field> byName;
        final Field primaryKey;
        final boolean hasLinks;
        private final Constructor<?> constructor;

        static ModelInfo of(Class<?> type) {
            return CACHE.computeIfAbsent(type, ModelInfo::new);
        }

        private ModelInfo(Class<?> type) {
            if (!RealmModel.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException(type.getName() + " is not part of the schema for this Realm.");
            }
            this.type = type;
            List<Field> list = new ArrayList<>();
            Map<String, Field> names = new LinkedHashMap<>();
            Field key = null;
            boolean links = false;
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class) || names.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    list.add(field);
                    names.put(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) key = field;
                    if (RealmModel.class.isAssignableFrom(field.getType()) || RealmList.class.isAssignableFrom(field.getType())) {
                        links = true;
                    }
                }
            }
            this.fields = Collections.unmodifiableList(list);
            this.byName = names;
            this.primaryKey = key;
            this.hasLinks = links;
            Constructor<?> ctor = null;
            try {
                ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // reported when an instance is needed
            }
            this.constructor = ctor;
        }

        Field field(String name) {
            return byName.get(name);
        }

        Object newInstance() {
            if (constructor == null) {
                throw new RealmException("Could not create an instance of " + type.getName()
                        + ": Realm model classes need a constructor without arguments.");
            }
            try {
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not create an instance of " + type.getName(), e);
            }
        }
    }
}
