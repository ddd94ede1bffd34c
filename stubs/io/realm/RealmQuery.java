// Stand-in for Realm (io.realm.RealmQuery): the served Realm needs an Android-only native library, so this
// app's Realm calls run on the small in-memory store in io.realm (see RealmStore). Only the conditions the
// app uses; conditions are joined with AND and name the model's (Java/Kotlin backing) fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object fieldValue);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmStore.ModelInfo info;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.info = RealmStore.ModelInfo.of(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = field(fieldName, "STRING");
        return add(field, v -> value == null ? v == null : value.equals(v));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field field = field(fieldName, "BOOLEAN");
        return add(field, v -> value == null ? v == null : value.equals(v));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        Field field = field(fieldName, "INTEGER");
        return add(field, v -> value == null ? v == null : v != null && ((Number) v).longValue() == value);
    }

    /** Case-sensitive substring match. As in Realm's core, a null or empty value matches every string. */
    public RealmQuery<E> contains(String fieldName, String value) {
        Field field = field(fieldName, "STRING");
        return add(field, v -> {
            if (v == null && value != null) return false;
            return value == null || value.isEmpty() || ((String) v).contains(value);
        });
    }

    /** The first matching object (managed), or null. */
    public E findFirst() {
        realm.checkIfValid();
        List<E> all = evaluate(1);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The live results: they follow later changes of the database. */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, this);
    }

    /** The matching managed objects, in the order they were stored; at most [limit] when limit > 0. */
    List<E> evaluate(int limit) {
        List<Object> rows = realm.store.rows(clazz);
        List<E> result = new ArrayList<>();
        for (Object row : rows) {
            if (matches(row)) {
                result.add(clazz.cast(row));
                if (limit > 0 && result.size() >= limit) break;
            }
        }
        return result;
    }

    Class<E> getModelClass() {
        return clazz;
    }

    Realm getRealm() {
        return realm;
    }

    private boolean matches(Object row) {
        for (int i = 0; i < conditions.size(); i++) {
            if (!conditions.get(i).matches(RealmStore.get(fields.get(i), row))) return false;
        }
        return true;
    }

    private RealmQuery<E> add(Field field, Condition condition) {
        fields.add(field);
        conditions.add(condition);
        return this;
    }

    private Field field(String fieldName, String expected) {
        realm.checkIfValid();
        Field field = fieldName == null ? null : info.field(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + clazz.getSimpleName() + "'.");
        }
        String actual = typeOf(field.getType());
        if (!expected.equals(actual)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + actual
                    + ", expected " + expected + ".");
        }
        return field;
    }

    private static String typeOf(Class<?> type) {
        if (type == String.class) return "STRING";
        if (type == boolean.class || type == Boolean.class) return "BOOLEAN";
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
            return "INTEGER";
        }
        if (RealmModel.class.isAssignableFrom(type)) return "OBJECT";
        if (RealmList.class.isAssignableFrom(type)) return "LIST";
        return type.getSimpleName().toUpperCase(java.util.Locale.ROOT);
    }
}
