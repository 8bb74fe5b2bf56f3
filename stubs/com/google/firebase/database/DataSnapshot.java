/*
 * Stand-in for the Firebase Realtime Database client (not served by the registries reached here):
 * only the members the app calls. The database is the JSON file firebase-database.json in stubs/.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The child nodes in key order; none where this node is not an object. */
    public Iterable<DataSnapshot> getChildren() {
        // String order puts "10" before "2"; Firebase orders integer keys numerically first.
        TreeMap<String, DataSnapshot> children = new TreeMap<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String child = keys.next();
                children.put(child, new DataSnapshot(object.opt(child)));
            }
        }
        return new ArrayList<>(children.values());
    }

    /**
     * Fills the public fields of a new valueType from this object node. A JSON number meets only a
     * number field and text only a String field; anything else throws, as the real client does.
     */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) value;
        try {
            T result = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getFields()) {
                Object json = object.opt(field.getName());
                if (json == null) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class && json instanceof String) {
                    field.set(result, json);
                } else if (type == int.class && json instanceof Number) {
                    field.setInt(result, ((Number) json).intValue());
                } else {
                    throw new DatabaseException("Failed to convert a value of type "
                            + json.getClass().getName() + " to " + type.getSimpleName());
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException(e.toString());
        }
    }
}
