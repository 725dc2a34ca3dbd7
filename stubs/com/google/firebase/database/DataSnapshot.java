// Stand-in for the Firebase Realtime Database client: a data snapshot: child(key) is the
// child at that key, getValue() its value (a String, number, boolean, or a JSONObject for a branch;
// null where nothing is stored).
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String child) {
        Object childValue = value instanceof JSONObject ? ((JSONObject) value).opt(child) : null;
        return new DataSnapshot(child, childValue);
    }

    /**
     * A branch comes back as a JSONObject, unlike Firebase, which gives a Map.
     */
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
