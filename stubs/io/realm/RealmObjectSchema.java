// Stand-in for Realm (io.realm.RealmObjectSchema): the served Realm needs an Android-only native library, so
// this app's Realm calls run on the small in-memory store in io.realm (see RealmStore). Only the members a
// migration calls. The stored objects are instances of the app's model classes, so their fields are those
// classes' fields: adding fields or keys only records the names; transform changes the stored objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {

    /** Changes one object of the class (see transform). */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final RealmStore store;
    private final String className;
    private final RealmStore.Table table;
    private final Set<String> fieldNames = new LinkedHashSet<>();
    private String primaryKey;

    RealmObjectSchema(RealmStore store, String className, RealmStore.Table table) {
        this.store = store;
        this.className = className;
        this.table = table;
        if (table != null) {
            for (Field field : table.info.fields) fieldNames.add(field.getName());
            if (table.info.primaryKey != null) primaryKey = table.info.primaryKey.getName();
        }
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        checkName(fieldName);
        if (fieldType == null) throw new IllegalArgumentException("Non-null 'fieldType' required.");
        fieldNames.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkName(fieldName);
        if (objectSchema == null) throw new IllegalArgumentException("Non-null 'objectSchema' required.");
        fieldNames.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        checkName(fieldName);
        if (primitiveType == null) throw new IllegalArgumentException("Non-null 'primitiveType' required.");
        fieldNames.add(fieldName);
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        if (!fieldNames.contains(fieldName)) {
            throw new IllegalArgumentException("Field name '" + fieldName + "' does not exist on schema for '" + className + "'");
        }
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        primaryKey = null;
        return this;
    }

    /** Calls the function on each stored object of the class. */
    public RealmObjectSchema transform(Function function) {
        if (function != null && table != null) {
            for (Object row : store.rowsOf(table)) function.apply(new DynamicRealmObject(row));
        }
        return this;
    }

    private static void checkName(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
    }
}
