// Stand-in for Realm (io.realm.DynamicRealmObject): the served Realm needs an Android-only native library,
// so this app's Realm calls run on the small in-memory store in io.realm (see RealmStore). Only the member a
// migration calls: it sets a field of the stored object by name.
package io.realm;

import java.lang.reflect.Field;

public class DynamicRealmObject {

    private final Object object;

    DynamicRealmObject(Object object) {
        this.object = object;
    }

    public void setString(String fieldName, String value) {
        Field field = RealmStore.ModelInfo.of(object.getClass()).field(fieldName);
        if (field == null || field.getType() != String.class) {
            throw new IllegalArgumentException("Illegal Argument: Field not found or not a String: " + fieldName);
        }
        RealmStore.set(field, object, value);
    }
}
