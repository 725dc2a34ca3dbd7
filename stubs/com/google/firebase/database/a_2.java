// Stand-in for the Firebase Realtime Database client (obfuscated names as the app uses them):
// a data snapshot: a(child) is the child at that key, a() its value (a String, number, boolean,
// or a JSONObject for a branch; null where nothing is stored).
package com.google.firebase.database;

import org.json.JSONObject;

public class a_2 {
    private final String key;
    private final Object value;

    a_2(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public a_2 a(String child) {
        Object childValue = value instanceof JSONObject ? ((JSONObject) value).opt(child) : null;
        return new a_2(child, childValue);
    }

    public Object a() {
        return value;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
